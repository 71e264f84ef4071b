/*
 * Lists region names for a picker and colours one row to mark it. markedPosition is the only
 * state. The constructor and setDefaultPosition set it without a redraw. setSelectedPosition sets
 * it and calls notifyDataSetChanged, so getView repaints every visible row against the new value.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.activity.PlaceSettingActivity;

import java.util.List;

/**
 * Names of the provinces, cities or areas being picked. One row is marked in the theme colour:
 * setDefaultPosition chooses it quietly (the caller redraws), setSelectedPosition chooses it and
 * redraws; -1 marks none.
 */
public class PlaceAdapter extends BaseAdapter {
    private Context context;
    private List<PlaceSettingActivity.RegionItem> places;
    /**
     * Index of the coloured row. Any value outside 0 to getCount()-1, such as -1, colours no row.
     */
    private int markedPosition;

    public PlaceAdapter(Context context, List<PlaceSettingActivity.RegionItem> places, int defaultPosition) {
        this.context = context;
        this.places = places;
        this.markedPosition = defaultPosition;
    }

    /**
     * Leaves the rows as drawn, so the new mark shows only when something else redraws the list.
     */
    public void setDefaultPosition(int position) {
        markedPosition = position;
    }

    public void setSelectedPosition(int position) {
        markedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public Object getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_place, parent, false);
        }
        nameView = convertView.findViewById(R.id.tv_place_name);
        nameView.setText(places.get(position).name);
        // Both branches set a colour because rows are recycled. Otherwise a row once marked would
        // keep the theme colour when reused for another position.
        if (position == markedPosition) {
            nameView.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        } else {
            nameView.setTextColor(Color.rgb(51, 51, 51));
        }
        return convertView;
    }
}
