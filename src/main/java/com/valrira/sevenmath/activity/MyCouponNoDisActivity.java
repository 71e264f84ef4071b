/*
 * Lets the user choose a coupon for an order. When inWay is 1, initData shows the no-coupon
 * option, fetches the order's info and fills the list from its tickets. It installs the tap
 * listener inside the same callback, so taps always index the list that was shown. The tap and the
 * no-coupon option both end in pick, which sets the result and closes the screen.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.OrderInfoBean;
import com.valrira.sevenmath.callback.HttpCallback;

import java.util.List;

import app.adapter.CouponAdapter;
import retrofit2.Call;

/**
 * The coupons. From the order confirmation (inWay 1, with "orderId") it lists that order's coupons
 * and hands the tapped one back: result 16 with "checkedId" (its ut_id) and "value"; 不使用优惠券
 * hands back value "0". From the Mine tab (inWay 0) it shows only its title: nothing in the app
 * lists all of a user's coupons.
 */
public class MyCouponNoDisActivity extends BaseActivity {
    public TextView tvNoCoupon;
    public ListView listview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void initView() {
        tvNoCoupon = findViewById(R.id.tv_no_coupon);
        listview = findViewById(R.id.listview);
    }

    @Override
    public void initData() {
        // Any inWay other than 1, including a missing extra (which defaults to 0), returns before
        // the no-coupon option is shown or anything is loaded.
        if (getIntent().getIntExtra("inWay", 0) != 1) {
            return;
        }
        tvNoCoupon.setVisibility(View.VISIBLE);
        // A missing orderId becomes "0" here, because the int default is 0.
        String orderId = String.valueOf(getIntent().getIntExtra("orderId", 0));
        apiService.getOrderInfo(orderId, 1).enqueue(new HttpCallback<BaseResponse<OrderInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<OrderInfoBean>> call, BaseResponse<OrderInfoBean> response) {
                // Declared final so the item listener below can read it. Positions map straight
                // onto it because CouponAdapter is given this same list.
                final List<OrderInfoBean.TicketsBean> tickets = response.getData().getTickets();
                listview.setAdapter(new CouponAdapter(context, tickets));
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        pick(tickets.get(position).getUt_id(), tickets.get(position).getVal());
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setListeners() {
        tvNoCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty checkedId with value "0" is how the caller is told that no coupon was
                // chosen.
                pick("", "0");
            }
        });
    }

    private void pick(String checkedId, String value) {
        // 16 is the result code every pick returns, with the ticket's ut_id and val, or the
        // no-coupon pair.
        setResult(16, new Intent().putExtra("checkedId", checkedId).putExtra("value", value));
        finish();
    }
}
