/*
 * Renders order items into list rows for the confirmation screen. getView inflates a row once and
 * caches its six views in a ViewHolder stored in the tag. It then binds the item at the position:
 * the picture through Glide, the two prices with a currency sign, a contents line built from
 * whichever counts are present, and the validity line only when the adapter was built with
 * showValidity and the item has one.
 */
package com.valrira.sevenmath.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.bean.OrderInfoBean;

import java.util.List;

/**
 * One row per item of the order being confirmed: picture, name, price, original price and what
 * the item holds. showValidity is false for on-demand orders, whose validity is fixed and shown
 * in the footer, so their rows leave it out.
 */
public class ListViewConfirmOrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderInfoBean.OrderCommonBean> orders;
    private boolean showValidity;

    public ListViewConfirmOrderAdapter(Context context, List<OrderInfoBean.OrderCommonBean> orders, boolean showValidity) {
        this.context = context;
        this.orders = orders;
        this.showValidity = showValidity;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_confirm_order, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.iv_order_img);
            holder.nameView = convertView.findViewById(R.id.tv_order_name);
            holder.priceView = convertView.findViewById(R.id.tv_order_price);
            holder.originalPriceView = convertView.findViewById(R.id.tv_order_yprice);
            holder.contentView = convertView.findViewById(R.id.tv_order_content);
            holder.validityView = convertView.findViewById(R.id.tv_order_validity);
            // The strike-through is set once, when the row is created, and recycled rows keep it
            // because this view only ever shows the original price. ANTI_ALIAS_FLAG is included
            // because setFlags replaces all existing flags rather than adding to them.
            holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderInfoBean.OrderCommonBean order = orders.get(position);
        // Glide is handed the image view on every bind, so a recycled row's earlier image request
        // is replaced by this one.
        Glide.with(context).load(order.getImg()).into(holder.imageView);
        holder.nameView.setText(order.getName());
        // For example, a price of "99" shows "¥99".
        holder.priceView.setText("¥" + order.getPrice());
        holder.originalPriceView.setText("¥" + order.getYprice());

        // Videos are missing for on-demand videos, which only carry their question count.
        StringBuilder content = new StringBuilder();
        // For example, videos 10 and q_num 50 give "视频10个  习题50道"; if both are missing the line is
        // empty.
        if (order.getVideos() != null) {
            content.append("视频").append(order.getVideos()).append("个  ");
        }
        if (order.getQ_num() != null) {
            content.append("习题").append(order.getQ_num()).append("道");
        }
        holder.contentView.setText(content.toString());

        if (showValidity && order.getValidity() != null) {
            holder.validityView.setVisibility(View.VISIBLE);
            holder.validityView.setText("有效期：" + order.getValidity());
        } else {
            // Hiding the view on every bind matters because rows are recycled; otherwise a row
            // reused from an item with a validity would keep showing the old text.
            holder.validityView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView imageView;
        public TextView nameView;
        public TextView priceView;
        public TextView originalPriceView;
        public TextView contentView;
        public TextView validityView;
    }
}
