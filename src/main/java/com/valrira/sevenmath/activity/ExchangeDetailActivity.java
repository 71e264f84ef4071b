/*
 * Shows one credits-redemption order: it reads the order id from the launching intent, fetches the
 * order detail, and fills the bound views from the response. initView must have run before the
 * response arrives, because onSuccess appends to orders and notifies adapter, which initView
 * creates. For state codes 2 and 4 it fills the courier fields and lists each shipping step in the
 * list view; for any other code it hides the list and the courier fields and shows the admin
 * remark as the reason. ExpressAdapter reads the shared orders list directly, so whatever
 * onSuccess adds shows up after notifyDataSetChanged. onResume and onPause bracket the screen as
 * one analytics page.
 */
package com.valrira.sevenmath.activity;

import utils.DensityUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.OrderAdapter;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.GiftOrderDetailBean;
import com.valrira.sevenmath.bean.Order;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.view.MyListView;
import com.valrira.sevenmath.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ExchangeDetailActivity extends BaseActivity {

    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.img_gift)
    public ImageView imgGift;
    @BindView(R.id.tv_product_title)
    public TextView tvProductTitle;
    @BindView(R.id.icon_cridits)
    public TextView iconCridits;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_state)
    public TextView tvState;
    @BindView(R.id.tv_state_detail)
    public TextView tvStateDetail;
    @BindView(R.id.tv_express_name)
    public TextView tvExpressName;
    @BindView(R.id.tv_express_code)
    public TextView tvExpressCode;
    @BindView(R.id.mylistview_express)
    public MyListView mylistviewExpress;

    private List<Order> orders;
    private OrderAdapter helper;
    private ExpressAdapter adapter;
    @Override
    public void initData() {
        // The intent must carry extras holding an "id" string, because getExtras() is dereferenced
        // directly.
        String orderId = getIntent().getExtras().getString("id");
        loadOrderDetail(orderId);
    }
    private void loadOrderDetail(String orderId) {
        // The order id is appended to the path, so an id of "17" requests
        // "mobile/credits/order_detail/17".
        apiService.getGiftOrderData("mobile/credits/order_detail/" + orderId).enqueue(new HttpCallback<BaseResponse<GiftOrderDetailBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<GiftOrderDetailBean>> call, BaseResponse<GiftOrderDetailBean> response) {
                GiftOrderDetailBean data = response.getData();
                final GiftOrderDetailBean.RedeemProductBean redeem_product = data.getRedeem_product();
                tvProductTitle.setText(redeem_product.getTitle());
                tvPrice.setText(redeem_product.getPrice());
                tvTime.setText("兑换时间" + data.getRedeem().getCreate_time());
                imageLoader.loadImage(redeem_product.getImage_small(), imgGift);
                final String stateId = data.getRedeem().getState().getId();
                // The state id must be a decimal integer string, or parseInt throws
                // NumberFormatException before any branch runs.
                int stateCode = Integer.parseInt(stateId);
                String state = data.getRedeem().getState().getName();
                String remark = data.getRedeem().getAdminremark();
                tvState.setText("兑换状态：" + state );

                // Codes 2 and 4 run the same steps; every other code takes the default branch.
                switch (stateCode){
                    case 2:
                        //物流信息
                        String express = data.getRedeem().getExpress().getName();
                        String expressState = data.getRedeem().getExpress().getState();
                        String expresscode = data.getRedeem().getExpress_no();
                        tvStateDetail.setText("物流信息：" + expressState);
                        tvExpressName.setText("快递:" + express);
                        tvExpressCode.setText("快递单号：" + expresscode);
                        // This appends to orders. The list is created once in initView and is not
                        // cleared here, so it keeps whatever was already there.
                        for (int j = 0; j < data.getRedeem().getExpress().getDetail().size(); j++) {
                            // Each shipping step's context text goes into Order.amount and its
                            // time into create_time, which are the two fields getView displays.
                            GiftOrderDetailBean.RedeemBean.ExpressBean.DetailBean temp = data.getRedeem().getExpress().getDetail().get(j);
                            Order order = new Order();
                            order.amount = temp.getContext();
                            order.create_time = temp.getTime();
                            orders.add(order);
                        }
                        // This makes the list view re-read getCount and getView, so the new steps
                        // appear.
                        adapter.notifyDataSetChanged();
                        break;
                    case 4:
                        String express2 = data.getRedeem().getExpress().getName();
                        String expressState2 = data.getRedeem().getExpress().getState();
                        String expresscode2 = data.getRedeem().getExpress_no();
                        tvStateDetail.setText("物流信息：" + expressState2);
                        tvExpressName.setText("快递:" + express2);
                        tvExpressCode.setText("快递单号：" + expresscode2);
                        for (int j = 0; j < data.getRedeem().getExpress().getDetail().size(); j++) {
                            GiftOrderDetailBean.RedeemBean.ExpressBean.DetailBean temp = data.getRedeem().getExpress().getDetail().get(j);
                            Order order = new Order();
                            order.amount = temp.getContext();
                            order.create_time = temp.getTime();
                            orders.add(order);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        // Outside codes 2 and 4 the list is never filled, so it is hidden instead.
                        mylistviewExpress.setVisibility(View.GONE);
                        //状态详情
                        if (remark.equals("null") || remark.equals("") ){
                            tvStateDetail.setVisibility(View.GONE);
                        }else {
                            tvStateDetail.setText("原因：" + remark);
                        }
                        tvExpressName.setVisibility(View.GONE);
                        tvExpressCode.setVisibility(View.GONE);
                        break;
                }
                //使上方控件获取焦点

                tvProductTitle.setFocusable(true);
                tvProductTitle.setFocusableInTouchMode(true);
                tvProductTitle.requestFocus();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Error handling is left to the base activity's onLoadError; no view is changed
                // here.
                ExchangeDetailActivity.this.onLoadError();
            }
        });
    }
    /**
     * Backed by the activity's orders list itself rather than a copy, so its contents must change
     * only on the UI thread, followed by notifyDataSetChanged.
     */
    public class ExpressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int i) {
            return orders.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is just the position, so ids are not stable when orders change.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final Order order = orders.get(i);
            ViewHolder viewHolder;
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(ExchangeDetailActivity.this).inflate(R.layout.item_recyclerview_express, null);
                viewHolder.info = view.findViewById(R.id.tv_info);
                viewHolder.time = view.findViewById(R.id.tv_time);
                viewHolder.node = view.findViewById(R.id.view_node);
                viewHolder.line = view.findViewById(R.id.view_line_horizontal);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.info.setText(order.amount);
            viewHolder.time.setText(order.create_time);

            // Row 0 gets an 18dp node with an 11dp left margin, and other rows an 11dp node with a
            // 14dp margin. That centres them at 11+9=20dp and 14+5.5=19.5dp, so the nodes line up
            // on one vertical track. Both branches set fresh layout params and visibility because
            // a recycled row may come from the other branch.
            if (i == 0) {
                RelativeLayout.LayoutParams nodeParam = new RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(ExchangeDetailActivity.this, 18), DensityUtil.dp2px(ExchangeDetailActivity.this, 18));
                nodeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                nodeParam.setMargins(DensityUtil.dp2px(ExchangeDetailActivity.this, 11), 0, 0, 0);

                // INVISIBLE rather than GONE keeps the line's space in the layout while hiding it
                // on the first row.
                viewHolder.line.setVisibility(View.INVISIBLE);
                viewHolder.node.setBackgroundResource(R.drawable.thumb_1);
                viewHolder.node.setLayoutParams(nodeParam);
            } else {
                RelativeLayout.LayoutParams nodeParam = new RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(ExchangeDetailActivity.this, 11), DensityUtil.dp2px(ExchangeDetailActivity.this, 11));
                nodeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                nodeParam.setMargins(DensityUtil.dp2px(ExchangeDetailActivity.this, 14), 0, 0, 0);

                viewHolder.line.setVisibility(View.VISIBLE);
                viewHolder.node.setBackgroundResource(R.drawable.bg_dot_grey_express);
                viewHolder.node.setLayoutParams(nodeParam);
            }

            return view;
        }


        /**
         * Holds the four child views of one row so getView can reuse them without looking them up
         * again.
         */
        private class ViewHolder {
            public TextView info;
            public TextView time;
            public View node;
            public View line;
        }
    }

    @Override
    public void initView() {
        // Creates the list and adapter once; later responses only append to this same list.
        orders = new ArrayList<>();
        adapter = new ExpressAdapter();
        mylistviewExpress.setAdapter(adapter);
    }
    @Override
    public void onPause() {
        // Ends the analytics page before the base class pauses, pairing with onPageStart in
        // onResume.
        MobclickAgent.onPageEnd("CheckExpressScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("CheckExpressScreen");
        super.onResume();
    }
    @Override
    public void setListeners() {

    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound by the @BindView fields above.
        return R.layout.activity_exchange_detail;
    }


}
