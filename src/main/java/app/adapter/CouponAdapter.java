/*
 * Lists the order's coupons, one OrderInfoBean.TicketsBean per row, with a check mark on at most
 * one of them. The caller picks a row through setSelectedPosition, which stores the index and
 * redraws. getView then compares each position with that index.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.bean.OrderInfoBean;

import java.util.List;

/**
 * Coupons that can be used on the order, one row each with its discount; the row at
 * selectedPosition shows the check mark. -1 (the start) marks none.
 */
public class CouponAdapter extends BaseAdapter {
    private Context context;
    private List<OrderInfoBean.TicketsBean> tickets;
    /**
     * -1 matches no position, so no row is checked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public CouponAdapter(Context context, List<OrderInfoBean.TicketsBean> tickets) {
        this.context = context;
        this.tickets = tickets;
    }

    /**
     * Any index outside the list, -1 included, clears the check from every row after the redraw.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
            holder = new ViewHolder();
            holder.valueView = convertView.findViewById(R.id.tv_coupon_value);
            holder.checkView = convertView.findViewById(R.id.iv_coupon_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A coupon whose getVal() is 5 reads 立减5元.
        holder.valueView.setText("立减" + tickets.get(position).getVal() + "元");
        // Every row sets the visibility, so a recycled row never keeps an old check mark.
        // INVISIBLE rather than GONE keeps the space the mark takes.
        holder.checkView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    public class ViewHolder {
        public TextView valueView;
        public ImageView checkView;
    }
}
