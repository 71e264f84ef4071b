/*
 * Shows a list of title strings and draws the selected one in the theme colour and the rest in
 * dark grey. The selection comes from the constructor and from setSelectedPosition, which redraws
 * only when the position changes; rows are recycled through a ViewHolder.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrira.sevenmath.R;

public class TitleListAdapter extends ArrayAdapter<String> {
    private String[] items;
    private int selectedPosition;

    public TitleListAdapter(Context context, String[] items, int position) {
        super(context, 0, items);
        this.items = items;
        this.selectedPosition = position;
    }

    /**
     * Passing the current position again does nothing, so repeated taps on the same title cause no
     * redraw.
     */
    public void setSelectedPosition(int position) {
        if(position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if(convertView == null) {
            //无缓存则新建视图
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_listview_singletitle_left, null);
            viewHolder.titleView = view.findViewById(R.id.tv_name);
            view.setTag(viewHolder);
        } else {
            //有缓存则使用旧缓存
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.titleView.setText(items[position]);
        // Every row has its colour set on each bind because a recycled view keeps the colour of
        // the row it showed before; e.g. with position 2 selected, a view reused from row 2 for
        // row 5 is reset to rgb(51,51,51).
        if(selectedPosition == position) {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.theme_color));
        } else {
            viewHolder.titleView.setTextColor(Color.rgb(51,51,51));
        }

        return view;
    }

    public class ViewHolder {
        public TextView titleView;
    }
}
