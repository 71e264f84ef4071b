/*
 * Fills a list of exchange records, one ExchangeHistoryActivity.ExchangeRecord per row, read from
 * the list passed in. getView inflates item_exchange_record only for a new row and keeps its five
 * child views in a ViewHolder stored as the row's tag. On every call it refills those views from
 * the record at that position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.activity.ExchangeHistoryActivity;

import java.util.List;

/**
 * Credits exchange history, one row per record: product picture and title, credits spent,
 * quantity and time.
 */
public class RecordAdapter extends BaseAdapter {
    private Context context;
    private List<ExchangeHistoryActivity.ExchangeRecord> records;

    public RecordAdapter(Context context, List<ExchangeHistoryActivity.ExchangeRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row looks up its views once and tags itself with the holder. A recycled row takes
        // the holder back from its tag, so findViewById runs only when a row is first made.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exchange_record, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.iv_record_img);
            holder.titleView = convertView.findViewById(R.id.tv_record_title);
            holder.creditsView = convertView.findViewById(R.id.tv_record_credits);
            holder.quantityView = convertView.findViewById(R.id.tv_record_quantity);
            holder.timeView = convertView.findViewById(R.id.tv_record_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExchangeHistoryActivity.ExchangeRecord record = records.get(position);
        // Glide ties the load to the image view, so on a recycled row this load replaces the one
        // made for its previous position.
        Glide.with(context).load(record.imageSmall).into(holder.imageView);
        holder.titleView.setText(record.title);
        // Credits spent are the total followed by 积分, so a total of 200 reads 200积分; the next line
        // shows a quantity of 2 as x2.
        holder.creditsView.setText(record.total + "积分");
        holder.quantityView.setText("x" + record.quantity);
        holder.timeView.setText(record.createTime);
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row, so refilling a recycled row needs no view
     * search.
     */
    public class ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView creditsView;
        public TextView quantityView;
        public TextView timeView;
    }
}
