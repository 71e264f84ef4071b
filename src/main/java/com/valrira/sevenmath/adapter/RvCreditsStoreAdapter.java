/*
 * Shows credits-store products in a RecyclerView. Each fetched page is appended to the adapter's
 * own list with addData, and onBindViewHolder fills one card per entry in that list. clearData
 * empties the list before a reload. Because the list is never replaced, getItemCount always equals
 * the number of products added since the last clearData.
 */
package com.valrira.sevenmath.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.bean.CreditsGiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Products of the credits store, one card (picture, title, credits) each. Pages are appended with
 * addData. Taps are caught by the RecyclerItemClickListener OrbitFragment adds to the list.
 */
public class RvCreditsStoreAdapter extends RecyclerView.Adapter<RvCreditsStoreAdapter.ProductHolder> {
    private Context context;
    /**
     * Owned by the adapter and never replaced, so a caller holding getDataList's result sees later
     * pages appended in place.
     */
    private List<CreditsGiftBean.ProductsBean> products = new ArrayList<>();

    public RvCreditsStoreAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without notifying; the new cards appear once the caller notifies the list.
     */
    public void addData(List<CreditsGiftBean.ProductsBean> newProducts) {
        products.addAll(newProducts);
    }

    /**
     * Returns the live list, not a copy, so the index a tap reports maps straight into it.
     */
    public List<CreditsGiftBean.ProductsBean> getDataList() {
        return products;
    }

    public void clearData() {
        products.clear();
        // Notifies at once, unlike addData, so the cleared rows vanish before the next page
        // arrives.
        notifyDataSetChanged();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(context).inflate(R.layout.item_credits_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        CreditsGiftBean.ProductsBean product = products.get(position);
        Glide.with(context).load(product.getImage_small()).into(holder.imageView);
        holder.titleView.setText(product.getTitle());
        // The price gets the credits suffix, e.g. a price of 200 reads 200积分.
        holder.priceView.setText(product.getPrice() + "积分");
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView priceView;

        public ProductHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_product_img);
            titleView = itemView.findViewById(R.id.tv_product_title);
            priceView = itemView.findViewById(R.id.tv_product_price);
        }
    }
}
