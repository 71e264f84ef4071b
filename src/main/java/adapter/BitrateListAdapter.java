/*
 * Feeds a list view one row per CJKTVideo, each row showing that video's title. getCount, getItem
 * and getView all read the same list reference passed to the constructor, so the rows follow
 * whatever that list holds when they are drawn.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.bean.CJKTVideo;

import java.util.List;

/**
 * The bitrates a video can be downloaded in, one name per row.
 */
public class BitrateListAdapter extends BaseAdapter {
    private Context context;
    private List<CJKTVideo> videos;

    public BitrateListAdapter(Context context, List<CJKTVideo> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates item_bitrate only when the list view hands back no recycled row; a recycled row
        // is refilled below instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bitrate, parent, false);
        }
        TextView nameView = convertView.findViewById(R.id.tv_bitrate_name);
        // The row text is the title field, so row 0 shows videos.get(0).title.
        nameView.setText(videos.get(position).title);
        return convertView;
    }
}
