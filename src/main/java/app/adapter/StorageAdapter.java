/*
 * Lists storage volumes with their name, total and available capacity and a usage bar, and marks
 * the one whose path equals the selected path. The selected path is set at construction and
 * changed through setSelectedPath, which redraws the list only when the path actually differs. Row
 * views are recycled with a ViewHolder so view lookups happen once per inflated row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.bean.StorageBean;

import helper.SizeFormatter;

import java.util.List;

public class StorageAdapter extends ArrayAdapter<StorageBean>{
    /**
     * Compared by equals against each item's storage path, so it must not be null when a row is
     * drawn.
     */
    private String selectedPath = "none";

    public StorageAdapter(Context context, List<StorageBean> items, String path) {
        super(context,0,items);
        selectedPath = path;
    }

    /**
     * Skips notifyDataSetChanged when the same path is chosen again, avoiding a needless redraw.
     */
    public void setSelectedPath(String path) {
        if(!selectedPath.equals(path)) {
            selectedPath = path;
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
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_list_storage, null);
            viewHolder.nameView = view.findViewById(R.id.tv_name);
            viewHolder.totalSizeView = view.findViewById(R.id.tv_TotalSize);
            viewHolder.availableSizeView = view.findViewById(R.id.tv_AvaliableSize);
            viewHolder.progressBar = view.findViewById(R.id.progressBar_size);
            viewHolder.markIcon = view.findViewById(R.id.image_mark);
            view.setTag(viewHolder);
        } else {
            //有缓存则使用旧缓存
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        StorageBean item = getItem(position);
        viewHolder.nameView.setText(item.getStorageName());
        viewHolder.totalSizeView.setText("总容量：" + SizeFormatter.format(item.getTotalSize()));
        viewHolder.availableSizeView.setText("可用容量：" + SizeFormatter.format(item.getAvaSize()));

    	// Both branches set an icon because a recycled row may still show the mark of the volume
    	// it displayed before.
    	if (selectedPath.equals(item.getStoragePath())) {
    		viewHolder.markIcon.setImageResource( R.drawable.geren_true);
    	}else{
    		viewHolder.markIcon.setImageResource( R.drawable.geren_false);
    	}

        // Sizes are reduced to MiB so they fit the int range of ProgressBar; e.g. a 64 GiB volume
        // of 68719476736 bytes gives 65536, and with 16384 MiB free the bar shows 49152 of 65536
        // as used.
        long total = item.getTotalSize()/(1024*1024);
        long availableSize = item.getAvaSize()/(1024*1024);
        long occupySize = total-availableSize;
        viewHolder.progressBar.setMax((int) total);
        viewHolder.progressBar.setProgress((int) occupySize);

        return view;
    }

    public class ViewHolder {
        public TextView nameView;
        public TextView totalSizeView;
        public TextView availableSizeView;
        public ProgressBar progressBar;
        public ImageView markIcon;
    }
}
