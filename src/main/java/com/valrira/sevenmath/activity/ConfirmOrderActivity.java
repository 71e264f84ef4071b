/*
 * Shows an order confirmation screen: it loads the order's items, coupons, price and the user's
 * super-coin balance, then submits payment by super coins, Alipay or WeChat. initView builds the
 * list footer that holds the payment controls and starts loadOrderInfo. The response to that
 * request fills orderList, the subject and module id lists, amount, coins and a default coupon,
 * and it picks the default pay method. The footer controls and the coupon screen's result change
 * the shared fields payMethod, useSuperCoin, couponDiscount and priceToPay, which submitPayOrder
 * reads on submit. A successful order post finishes the purchase directly, while error code 50001
 * leads to fetching Alipay or WeChat parameters, and the Alipay result comes back through
 * payHandler, which routes the user by orderType the same way.
 */
package com.valrira.sevenmath.activity;

import utils.ToastUtils;
import utils.PayResult;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import prefs.SpUtils;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.adapter.ListViewConfirmOrderAdapter;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.AliPayInfoBean;
import com.valrira.sevenmath.bean.OrderInfoBean;
import com.valrira.sevenmath.bean.WxPayInfoBean;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.utils.dialog.MyDailogBuilder;
import com.valrira.sevenmath.view.MyListView;
import com.valrira.sevenmath.view.SwitchButton;
import com.valrira.sevenmath.view.TopBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import events.EventMessage;
import org.greenrobot.eventbus.EventBus;

import eventdata.PaySuccessData;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

import app.adapter.CouponAdapter;

public class ConfirmOrderActivity extends BaseActivity {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.lv_confirmorder)
    public ListView lvConfirmorder;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_priceTotal)
    public TextView tvPriceTotal;
    @BindView(R.id.tv_submitOrder)
    public TextView tvSubmitOrder;
    @BindView(R.id.rl_bottomBar)
    public RelativeLayout rlBottomBar;
    private SwitchButton coinSwitch;

    /**
     * Receives the Alipay result string that the worker thread in startAliPay posts, so the result
     * is handled on the thread that created the handler.
     */
    private Handler payHandler;
    private static final int MSG_PAY_RESULT = 1;//支付宝支付后返回信息msg
    /**
     * Cash still due after coins and coupon, computed as amount - coins - couponDiscount. It is
     * zero or negative when coins cover the order, and every price and pay-method branch tests it
     * with > 0.
     */
    private int priceToPay;
    private AlertDialog couponDialog;
    private CouponAdapter couponAdapter;
    private IWXAPI wxApi;
    /**
     * Stays -1 unless the loaded order is made of packages, in which case loadOrderInfo sets it to
     * 2. Only then are the Umeng confirm, order_pay and pay_success events sent.
     */
    private int chargeType = -1;
    private int payMethod = 7;//5-超级币 6-微信 7-支付宝
    /**
     * Mirrors the footer switch; its listener flips this after acting on the old value.
     * submitPayOrder sends it to the server as 1 or 0.
     */
    private boolean useSuperCoin = true;
    /**
     * The same list object is handed to CouponAdapter, so tickets added in loadOrderInfo are the
     * ones the coupon dialog shows.
     */
    private List<OrderInfoBean.TicketsBean> tickets;
    /**
     * The ut_id of the chosen coupon, sent with the order post. It stays empty when no coupon is
     * picked automatically or by the user.
     */
    private String couponCheckedId = "";
    /**
     * Yuan taken off by the chosen coupon. It is subtracted in every price shown and in
     * priceToPay, and 0 means no coupon.
     */
    private int couponDiscount = 0;

    private String orderId;
    /**
     * Keeps this single space only when the launching intent has no extras; otherwise initView
     * replaces it with the "type" extra, or "" if that extra is missing.
     */
    private String orderType = " ";
    /**
     * Filled by loadOrderInfo with -1 markers plus subject ids, walking the items from last to
     * first, so the final entry belongs to the first order item. Example: one chapter with sid 3
     * and mid 7 gives subjectIds [-1, 3] and moduleIds [-1, 7].
     */
    private List<Integer> subjectIds = new ArrayList<>();
    private List<Integer> moduleIds = new ArrayList<>();
    private List<OrderInfoBean.OrderCommonBean> orderList = new ArrayList<>();
    private ListViewConfirmOrderAdapter orderAdapter;
    private TextView expireDayView;
    private AlertDialog payDialog;
    private AlertDialog huaweiDialog;
    /**
     * Order total and the coins applied to it, both parsed from the first item's strings. They are
     * reloaded from that item on every submit tap.
     */
    public int amount;
    public int coins;
    private TextView descView;

    /**
     * Set when any loaded item has is_package 1. It goes into PaySuccessData and, negated, into
     * the needSelect extra for MyCourseActivity.
     */
    private boolean hasPackage = false;
    private TextView haveCoinView;
    private TextView payNumView;
    private TextView couponValueView;
    private RelativeLayout alipayLayout;
    private TextView alipayCheckView;
    private RelativeLayout wechatLayout;
    private TextView wechatCheckView;
    private RelativeLayout couponLayout;

    @SuppressLint("HandlerLeak")
    @Override
    public void initView() {
        // Created in initView on the main thread, so it runs there and can update views and
        // finish the activity for Alipay results.
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PAY_RESULT:
                        // PayResult is built from the raw string that PayTask.pay returned on the
                        // worker thread.
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultInfo = payResult.getResultInfo();
                        String resultStatus = payResult.getResultStatus();
                        // resultStatus 为"9000"代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            MobclickAgent.onEvent(ConfirmOrderActivity.this, "buy_success");
                            // orderType is set from the intent in initView and is not null there.
                            // The outer else only matters if that changes.
                            if (orderType != null) {
                                if (chargeType == 2) {
                                    // This event value is the digit-only price that submitPayOrder
                                    // saved under "finalPayNum" just before the order was posted.
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("chooseStatus", "alipay");
                                    MobclickAgent.onEventValue(context, "pay_success", map, SpUtils.getInt(context, "finalPayNum"));
                                }
                                // The result codes 30 and 5017 are what the launching screens
                                // receive for web and on-demand orders. Other orders open
                                // MyCourseActivity after posting the success event, and a course
                                // order ("syn_course") hands 5032 back to the course tab.
                                if (orderType.equals("web")) {
                                    Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                                    setResult(30, new Intent());
                                    ConfirmOrderActivity.this.finish();
                                } else if (orderType.equals("onDemand")) {
                                    setResult(5017);
                                    ConfirmOrderActivity.this.finish();
                                } else if (orderType.equals("goOndemandList")) {
                                    Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(ConfirmOrderActivity.this, MyOndemandListActivity.class);
                                    startActivity(intent);
                                    setResult(5017);
                                    ConfirmOrderActivity.this.finish();
                                } else {
                                    Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                                    EventMessage<PaySuccessData> message = new EventMessage<PaySuccessData>(
                                            new PaySuccessData(subjectIds, moduleIds, hasPackage)
                                    );
                                    EventBus.getDefault().post(message);
                                    Intent intent = new Intent(ConfirmOrderActivity.this, MyCourseActivity.class);
                                    intent.putExtra("TabFragment", 1);
                                    // Both lists end with the ids of the first order item, because
                                    // loadOrderInfo walks the items backwards. A single package
                                    // therefore passes -1 for both, with needSelect false.
                                    intent.putExtra("subject", (Serializable) subjectIds.get(subjectIds.size() - 1));
                                    intent.putExtra("module", (Serializable) moduleIds.get(moduleIds.size() - 1));
                                    intent.putExtra("needSelect", !hasPackage);
                                    startActivity(intent);
                                    if (orderType.equals("syn_course")) {
                                        setResult(5032);
                                    }
                                    ConfirmOrderActivity.this.finish();
                                }
                            } else {
                                Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                                EventMessage<PaySuccessData> message = new EventMessage<PaySuccessData>(
                                        new PaySuccessData(subjectIds, moduleIds, hasPackage)
                                );
                                EventBus.getDefault().post(message);
                                Intent intent = new Intent(ConfirmOrderActivity.this, MyCourseActivity.class);
                                intent.putExtra("TabFragment", 1);
                                intent.putExtra("subject", (Serializable) subjectIds.get(subjectIds.size() - 1));
                                intent.putExtra("module", (Serializable) moduleIds.get(moduleIds.size() - 1));
                                intent.putExtra("needSelect", !hasPackage);
                                startActivity(intent);
                                ConfirmOrderActivity.this.finish();
                            }
                        } else {
                            // "8000"代表支付结果还在等待确认
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(ConfirmOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ConfirmOrderActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();

                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // The same id string goes to createWXAPI and registerApp. The api object is kept for
        // isWXAppInstalled in submitPayOrder and sendReq in requestWxPayInfo.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both extras default to "", so a bundle without "type" leaves orderType non-null but
            // matching none of the named routes.
            orderId = bundle.getString("id", "");
            orderType = bundle.getString("type", "");
        }
        tickets = new ArrayList<>();
        // The footer is inflated without a parent and added to the list, so the payment controls
        // scroll under the order items rather than sitting in the activity layout.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = layoutInflater.inflate(R.layout.item_footer_confirmorder, null);
        LinearLayout footerContent = footerView.findViewById(R.id.linearLayout_footer_content);
        coinSwitch = footerView.findViewById(R.id.sb_net_set);
        expireDayView = footerView.findViewById(R.id.tv_expire_day);
        descView = footerView.findViewById(R.id.tv_desc);

        haveCoinView = footerView.findViewById(R.id.tv_havecoin);
        payNumView = footerView.findViewById(R.id.tv_paynum);
        couponValueView = footerView.findViewById(R.id.tv_coupon_value);
        alipayCheckView = footerView.findViewById(R.id.icon_alipay_check);
        wechatCheckView = footerView.findViewById(R.id.icon_wechatpay_check);
        couponLayout = footerView.findViewById(R.id.layout_coupon);
        alipayLayout = footerView.findViewById(R.id.layout_alipay);
        wechatLayout = footerView.findViewById(R.id.layout_wechatpay);

        // On-demand orders hide the footer's main content and show a fixed one-day validity. The
        // adapter also gets false here instead of true.
        if (orderType.equals("onDemand") || orderType.equals("goOndemandList")) {
            footerContent.setVisibility(View.GONE);
            expireDayView.setText("一天有效期");
            descView.setText("在有效期内，可重复观看该视频，错过有效期则需要重新点播。");
            orderAdapter = new ListViewConfirmOrderAdapter(this, orderList, false);
        } else {
            orderAdapter = new ListViewConfirmOrderAdapter(this, orderList, true);
        }
        // The footer is added before setAdapter, the order that older ListView versions require.
        lvConfirmorder.addFooterView(footerView);
        lvConfirmorder.setAdapter(orderAdapter);
        // The views used by the response handler are all bound above, so the request can safely
        // start last.
        loadOrderInfo();
    }

    @Override
    public void initData() {
        MobclickAgent.onEvent(context, "order_page");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirmorder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A coupon value of "0" means no coupon. The price is recalculated for every value, so
        // no coupon restores the full price.
        if (resultCode == 16) {
            // The request code is not checked; only the result code 16 sent back by the coupon
            // screen, opened with request code 16, is acted on.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                couponCheckedId = bundle.getString("checkedId");
                // Example: value "20" makes couponDiscount 20, shows 立减20元, and updatePriceText
                // takes 20 more off the price.
                couponDiscount = Integer.parseInt(bundle.getString("value"));
                if (couponDiscount == 0) {
                    couponValueView.setText("暂不使用优惠券");
                } else {
                    couponValueView.setText("立减" + couponDiscount + "元");
                }
                updatePriceText();
            }
        }

    }

    /**
     * The dialog and its adapter are created once and reused on later calls. The content is set
     * after show(), because AlertDialog builds its own content when it is first shown and would
     * replace anything set earlier.
     */
    private void showCouponDialog() {
        if (couponDialog == null) {
            couponDialog = new AlertDialog.Builder(this).create();
        }
        Window window = couponDialog.getWindow();
        couponDialog.show();
        window.setContentView(R.layout.alertdialog_coupon_chose);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        MyListView couponListView = window.findViewById(R.id.myListView_coupon);
        if (couponAdapter == null) {
            couponAdapter = new CouponAdapter(this, tickets);
        }
        couponListView.setAdapter(couponAdapter);

        couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick updates the chosen id, discount and label at once; confirming only closes
                // the dialog.
                couponAdapter.setSelectedPosition(position);
                couponCheckedId = tickets.get(position).getUt_id();
                couponDiscount = Integer.parseInt(tickets.get(position).getVal());
                couponValueView.setText("立减" + couponDiscount + "元");
            }
        });
        Button btn_confirm = window.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
            }
        });
    }

    /**
     * Recomputes priceToPay and both price labels from amount, coins and couponDiscount. Example:
     * amount 100, coins 30, coupon 10 gives 60, shown as 60元; amount 50, coins 80, coupon 10 gives
     * -40, so the pay number shows 0 and the price shows 40超级币 while coins are on.
     */
    private void updatePriceText() {
        priceToPay = amount - coins - couponDiscount;
        payNumView.setText(priceToPay > 0 ? priceToPay + "" : "0");
        if (priceToPay > 0) {
            tvPrice.setText(priceToPay + "元");
            // Cash is now due, so a super-coin method gives way to Alipay, as in loading.
            if (payMethod == 5) {
                alipayCheckView.setTextColor(Color.rgb(0, 183, 238));
                payMethod = 7;
            }
        } else {
            // When coins cover the order, the price is the order total minus the coupon, floored
            // at 0, and the unit follows the coin switch.
            int price = amount - couponDiscount;
            price = price < 0 ? 0 : price;
            if (useSuperCoin) {
                tvPrice.setText(price + "超级币");
            } else {
                tvPrice.setText(price + "元");
            }
        }
    }

    /**
     * Built once with its buttons wired, then reshown on later calls. Confirm calls submitPayOrder
     * and leaves the dialog open, while cancel only dismisses it. setCancelable(false) is passed
     * to the builder.
     */
    private void showHuaweiPayDialog() {
        if (null == huaweiDialog) {
            View view = LayoutInflater.from(context).inflate(R.layout.huawei_pay_confirm_dialog_layout,
                    null, false);
            LinearLayout cancel = view.findViewById(R.id.ll_cancel);
            LinearLayout comfirm = view.findViewById(R.id.ll_comfirm);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    huaweiDialog.dismiss();
                }
            });
            comfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitPayOrder();
                }
            });
            huaweiDialog = new MyDailogBuilder(context)
                    .setView(view, true)
                    .setWidthRatio(0.82f)
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            huaweiDialog.show();
        }
    }

    /**
     * Fetches signed Alipay order parameters for the given order id. Both outcomes hide the
     * loading window that submitPayOrder opened, and success goes on to buildAliPayParams.
     */
    private void requestAliPayInfo(String tid) {
        apiService.getAliPayInfo(tid, "order",
                "alipay", "app", 454)
                .enqueue(new HttpCallback<BaseResponse<AliPayInfoBean>>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        hideLoadingWindow();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<AliPayInfoBean>> call, BaseResponse<AliPayInfoBean> response) {
                        hideLoadingWindow();
                        final AliPayInfoBean aliPayInfoBean = response.getData();
                        buildAliPayParams(aliPayInfoBean);
                    }
                });
    }

    /**
     * Joins the server's fields as key="value" pairs with &, then adds the fixed service, payment
     * type and charset. startAliPay appends the sign and sign type afterwards, so this string must
     * not already hold them.
     */
    private void buildAliPayParams(AliPayInfoBean aliPayInfoBean) {
        String info = "partner=" + "\"" + aliPayInfoBean.getPartner() + "\"";
        info += "&seller_id=" + "\"" + aliPayInfoBean.getSeller_id() + "\"";
        info += "&out_trade_no=" + "\"" + aliPayInfoBean.getOut_trade_no() + "\"";
        info += "&subject=" + "\"" + aliPayInfoBean.getSubject() + "\"";
        info += "&body=" + "\"" + aliPayInfoBean.getBody() + "\"";
        info += "&total_fee=" + "\"" + aliPayInfoBean.getTotal_fee() + "\"";
        info += "&notify_url=" + "\"" + aliPayInfoBean.getNotify_url() + "\"";
        info += "&service=\"mobile.securitypay.pay\"";
        info += "&payment_type=\"1\"";
        info += "&_input_charset=\"utf-8\"";
        startAliPay(info, aliPayInfoBean.getSign());
    }

    /**
     * Fetches WeChat prepay fields for the order and copies them into a PayReq for the WeChat app.
     */
    private void requestWxPayInfo(String tid) {
        apiService.getWxPayInfo(tid, "order",
                "wxpay", "APP", 454)
                .enqueue(new HttpCallback<BaseResponse<WxPayInfoBean>>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        hideLoadingWindow();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<WxPayInfoBean>> call, BaseResponse<WxPayInfoBean> response) {
                        hideLoadingWindow();
                        final WxPayInfoBean wxPayInfoBean = response.getData();
                        PayReq request = new PayReq();
                        request.appId = wxPayInfoBean.getAppid();
                        request.partnerId = wxPayInfoBean.getPartnerid();
                        request.prepayId = wxPayInfoBean.getPrepayid();
                        request.packageValue = wxPayInfoBean.getPackagevalue();
                        request.nonceStr = wxPayInfoBean.getNoncestr();
                        // The timestamp is turned into a String with + "", because the request
                        // field takes text.
                        request.timeStamp = wxPayInfoBean.getTimestamp() + "";
                        request.sign = wxPayInfoBean.getSign();
                        request.transaction = "buyCourse";
                        wxApi.sendReq(request);
                        // Unlike the Alipay path, this activity finishes right after sendReq
                        // instead of waiting for a result in payHandler.
                        finish();
                    }
                });
    }

    // 加载订单信息
    private void loadOrderInfo() {
        // The loading window opened here is hidden in onError or at the end of onSuccess.
        showLoadingWindow("正在加载中...");
        apiService.getOrderInfo(orderId, 1).enqueue(new HttpCallback<BaseResponse<OrderInfoBean>>() {
            @Override
            public void onError(int errorCode, String msg) {
                hideLoadingWindow();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<OrderInfoBean>> call, BaseResponse<OrderInfoBean> response) {
                final OrderInfoBean orderInfoBean = response.getData();
                // Only one kind of item is used, tested in the order chapters, packages, videos:
                // the first non-empty list wins and the others are ignored. Each item also copies
                // the order-level coins, amount and id when the response has an order.
                if (orderInfoBean.getChapters().size() != 0) {
                    OrderInfoBean.OrderCommonBean chapter;
                    for (OrderInfoBean.ChaptersBean temp : orderInfoBean.getChapters()) {
                        chapter = new OrderInfoBean.OrderCommonBean();
                        if (orderInfoBean.getOrder() != null) {
                            chapter.setCoins(orderInfoBean.getOrder().getCoins());
                            chapter.setAmount(orderInfoBean.getOrder().getAmount());
                            chapter.setOrderid(orderInfoBean.getOrder().getId());
                        }
                        chapter.setSid(temp.getSid());
                        chapter.setMid(temp.getMid());
                        chapter.setImg(temp.getImg());
                        chapter.setName(temp.getName());
                        chapter.setIs_package(temp.getIs_package());
                        chapter.setValidity(temp.getValidity());
                        chapter.setPrice(temp.getPrice());
                        chapter.setYprice(temp.getYprice());
                        chapter.setVideos(temp.getVideos());
                        chapter.setQ_num(temp.getQ_num());
                        orderList.add(chapter);
                    }
                } else if (orderInfoBean.getPackages().size() != 0) {
                    // Package orders turn on the package analytics events elsewhere in this class.
                    chargeType = 2;
                    OrderInfoBean.OrderCommonBean packages;
                    for (OrderInfoBean.PackagesBean temp : orderInfoBean.getPackages()) {
                        packages = new OrderInfoBean.OrderCommonBean();
                        if (orderInfoBean.getOrder() != null) {
                            packages.setCoins(orderInfoBean.getOrder().getCoins());
                            packages.setAmount(orderInfoBean.getOrder().getAmount());
                            packages.setOrderid(orderInfoBean.getOrder().getId());
                        }
                        packages.setImg(temp.getImg());
                        packages.setName(temp.getName());
                        packages.setIs_package(temp.getIs_package());
                        packages.setValidity(temp.getValidity());
                        packages.setPrice(temp.getPrice());
                        packages.setYprice(temp.getYprice());
                        // Package and video counts are numbers here and are turned into the String
                        // fields that OrderCommonBean uses.
                        packages.setVideos(String.valueOf(temp.getVideos()));
                        packages.setQ_num(String.valueOf(temp.getQ_num()));
                        packages.setCount(temp.getCount());
                        packages.setChapters(temp.getChapters());
                        orderList.add(packages);
                    }
                } else if (orderInfoBean.getVideos().size() != 0) {
                    OrderInfoBean.OrderCommonBean videos;
                    for (OrderInfoBean.VideosBean temp : orderInfoBean.getVideos()) {
                        videos = new OrderInfoBean.OrderCommonBean();
                        if (orderInfoBean.getOrder() != null) {
                            videos.setCoins(orderInfoBean.getOrder().getCoins());
                            videos.setAmount(orderInfoBean.getOrder().getAmount());
                            videos.setOrderid(orderInfoBean.getOrder().getId());
                        }
                        videos.setImg(temp.getImg());
                        videos.setName(temp.getName());
                        videos.setIs_package(temp.getIs_package());
                        videos.setPrice(String.valueOf(temp.getPrice()));
                        videos.setYprice(String.valueOf(temp.getYprice()));
                        videos.setQ_num(String.valueOf(temp.getQ_num()));
                        orderList.add(videos);
                    }
                }
                // The adapter shares orderList, so it is told to refresh after the items are
                // added.
                orderAdapter.notifyDataSetChanged();
                // Walking backwards leaves the first item's ids at the end of both lists, where
                // the success paths read them.
                for (int i = orderList.size() - 1; i >= 0; i--) {
                    if (orderList.get(i).getIs_package() == 0)
                    {
                        int tempSubject = Integer.parseInt(orderList.get(i).getSid());
                        // At most one -1 is put ahead of the subject ids, and a module -1 is added
                        // only when the list is empty, so the two lists stay the same length for
                        // chapter items.
                        if (!subjectIds.contains(-1)) {
                            subjectIds.add(-1);
                        }
                        subjectIds.add(tempSubject);
                        String moduleId = orderList.get(i).getMid();
                        if (moduleIds.size() == 0) {
                            moduleIds.add(-1);
                        }
                        // Chapters without a module id record -1 in its place.
                        if (moduleId != null) {
                            int tempModule = Integer.parseInt(moduleId);
                            moduleIds.add(tempModule);
                        } else {
                            moduleIds.add(-1);
                        }
                    } else if (orderList.get(i).getIs_package() == 1)
                    {
                        hasPackage = true;
                        // Packages add a -1 pair instead of real ids.
                        subjectIds.add(-1);
                        moduleIds.add(-1);

                        // On-demand orders keep the fixed one-day text set in initView instead of
                        // the package validity.
                        if (orderType.equals("onDemand") || orderType.equals("goOndemandList")) {
                            continue;
                        } else {
                            // Each package overwrites the text in turn, so with several packages
                            // the first item's validity is shown last.
                            expireDayView.setText(orderList.get(i).getValidity() + "有效期");
                        }

                    }
                }
                if (orderList.size() != 0) {
                    OrderInfoBean.OrderCommonBean orderCommonBean = orderList.get(0);
                    // Null coin or amount strings leave those fields unchanged; otherwise they are
                    // parsed as whole numbers.
                    if (orderCommonBean.getCoins() != null) {
                        coins = Integer.parseInt(orderList.get(0).getCoins());
                    }
                    if (orderCommonBean.getAmount() != null) {
                        amount = Integer.parseInt(orderList.get(0).getAmount());
                    }

                }
                // Coupons are read only for an order with a non-zero amount. An empty ticket list
                // shows 无可用优惠券, and a null list leaves the label as it was.
                if (amount != 0) {
                    List<OrderInfoBean.TicketsBean> ticketsBean = orderInfoBean.getTickets();
                    if (ticketsBean != null) {
                        if (ticketsBean.size() != 0) {
                            tickets.addAll(ticketsBean);
                            int maxVal = 0, index = 0;
                            boolean isZhelikeContained = false;
                            // Auto-picks the largest coupon of type 1 or 6, keeping the first one
                            // on ties. Example: tickets of type 2 val 50, type 1 val 20 and type 6
                            // val 30 pick the third, so couponDiscount becomes 30.
                            for (int i = 0; i < tickets.size(); i++) {
                                if (tickets.get(i).getType() == 1 || tickets.get(i).getType() == 6) {
                                    isZhelikeContained = true;
                                    int curVal = Integer.parseInt(tickets.get(i).getVal());
                                    if (curVal > maxVal) {
                                        maxVal = curVal;
                                        index = i;
                                    }
                                }
                            }
                            if (isZhelikeContained) {
                                couponValueView.setText("立减" + tickets.get(index).getVal() + "元");
                                couponValueView.setTextColor(ContextCompat.getColor(context, R.color.font_red));
                                couponCheckedId = tickets.get(index).getUt_id();
                                couponDiscount = Integer.parseInt(tickets.get(index).getVal());
                            } else {
                                couponValueView.setTextColor(ContextCompat.getColor(context, R.color.font_red));
                                couponValueView.setText("您有优惠券可以使用");
                            }
                            // The coupon row becomes tappable only when tickets exist. It opens
                            // the coupon screen for this order, whose result comes back through
                            // onActivityResult with code 16.
                            couponLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ConfirmOrderActivity.this, MyCouponNoDisActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("inWay", 1);
                                    bundle.putInt("orderId", Integer.parseInt(orderId));
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 16);
                                }
                            });
                        } else {
                            couponValueView.setText("无可用优惠券");
                        }
                    }
                }
                // Sets the default pay method. When cash is due, Alipay is chosen; otherwise super
                // coins (5) are chosen and the Alipay mark is greyed. Example: amount 100, coins
                // 30, no coupon gives 70 and Alipay; amount 50, coins 80 gives -30, shown as
                // 50超级币.
                priceToPay = amount - coins - couponDiscount;
                if (priceToPay > 0) {
                    payMethod = 7;
                    payNumView.setText(priceToPay + "");
                    tvPrice.setText(priceToPay + "元");
                } else {
                    payMethod = 5;
                    payNumView.setText("0");
                    if (orderList.size() == 0) {
                        tvPrice.setText("0超级币");
                    } else {
                        tvPrice.setText(amount - couponDiscount + "超级币");
                    }
                    alipayCheckView.setTextColor(Color.rgb(232, 232, 232));
                }
                // Shows the coin count that came with the order.
                haveCoinView.setText(coins + "");

                hideLoadingWindow();
            }
        });
    }

    @Override
    public void setListeners() {
        tvSubmitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  // 提交支付
                if (chargeType == 2) {
                    MobclickAgent.onEvent(context, "confirm_orderButton");
                }
                // Re-read from the first item on every tap. With no items (the order did not load)
                // there is nothing to pay, and a null value keeps the loaded one, as in loading.
                if (orderList.size() == 0) {
                    return;
                }
                if (orderList.get(0).getCoins() != null) {
                    coins = Integer.parseInt(orderList.get(0).getCoins());
                }
                if (orderList.get(0).getAmount() != null) {
                    amount = Integer.parseInt(orderList.get(0).getAmount());
                }
                if (amount < coins && useSuperCoin) {
                    showPayDialog();
                } else {
                    submitPayOrder();
                }
            }

        });
        // The branch tests the value before the flip at the end, so the first branch handles
        // switching coins off. Turning them off shows the full amount minus coupon in 元 and moves
        // a super-coin method to Alipay; turning them on shows priceToPay in 元, or, if coins cover
        // it, the coin price with both marks greyed and method 5.
        coinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (useSuperCoin) {
                    tvPrice.setText((amount - couponDiscount) + "元");
                    if (payMethod == 5) {
                        alipayCheckView.setTextColor(Color.rgb(0, 183, 238));
                        wechatCheckView.setTextColor(Color.rgb(232, 232, 232));
                        payMethod = 7;
                    }
                } else {
                    // priceToPay always has coins subtracted, whatever the switch says. Example:
                    // amount 100, coins 30, coupon 10 shows 90元 when turned off and 60元 when
                    // turned back on.
                    if (priceToPay > 0) {
                        tvPrice.setText(priceToPay + "元");
                    } else {
                        tvPrice.setText((amount - couponDiscount) + "超级币");
                        alipayCheckView.setTextColor(Color.rgb(232, 232, 232));
                        wechatCheckView.setTextColor(Color.rgb(232, 232, 232));
                        payMethod = 5;
                    }
                }
                useSuperCoin = !useSuperCoin;
            }
        });
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A third-party method can always be chosen while cash is due. When coins cover
                // the price, it can be chosen only after coins are switched off; otherwise a toast
                // asks the user to switch them off first.
                if (priceToPay > 0) {
                    alipayCheckView.setTextColor(Color.rgb(0, 183, 238));
                    wechatCheckView.setTextColor(Color.rgb(232, 232, 232));
                    payMethod = 7;
                } else {
                    if (useSuperCoin) {
                        Toast.makeText(context, "您的账户余额足够支付，若需第三方支付，请先关闭超级币支付", Toast.LENGTH_SHORT).show();
                    } else {
                        alipayCheckView.setTextColor(Color.rgb(0, 183, 238));
                        wechatCheckView.setTextColor(Color.rgb(232, 232, 232));
                        payMethod = 7;
                    }
                }

            }
        });
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the Alipay row, selecting method 6 under the same rules.
                if (priceToPay > 0) {
                    alipayCheckView.setTextColor(Color.rgb(232, 232, 232));
                    wechatCheckView.setTextColor(Color.rgb(0, 183, 238));
                    payMethod = 6;
                } else {
                    if (useSuperCoin) {
                        Toast.makeText(context, "您的账户余额足够支付，若需第三方支付，请先关闭超级币支付", Toast.LENGTH_SHORT).show();
                    } else {
                        alipayCheckView.setTextColor(Color.rgb(232, 232, 232));
                        wechatCheckView.setTextColor(Color.rgb(0, 183, 238));
                        payMethod = 6;
                    }
                }

            }
        });
    }

    /**
     * Posts the order with the coin flag and chosen coupon; the pay method decides what happens on
     * error code 50001. It reads orderList.get(0), so it expects a loaded order, which the submit
     * listener checks before calling here.
     */
    public void submitPayOrder() {
        // Strips everything but digits from the shown price. Example: 60元 gives "60" and 40超级币
        // gives "40"; that number is saved for the pay_success events.
        Pattern regex = Pattern.compile("[^0-9]");
        Matcher matcher = regex.matcher(tvPrice.getText().toString());
        String finalPayNum = matcher.replaceAll("").trim();
        SpUtils.putInt(context, "finalPayNum", Integer.parseInt(finalPayNum));
        showLoadingWindow("正在加载中...");
        String orderId = orderList.get(0).getOrderid();
        int useCoins = useSuperCoin ? 1 : 0;
        HashMap<String, String> map = new HashMap<>();
        // Any method other than 6 or 7, such as 5, is logged as balance. WeChat is checked for
        // installation before anything is sent, and the loading window is closed on that early
        // return.
        switch (payMethod) {
            default:
                map.put("chooseWay", "balance");
                break;
            case 6:
                map.put("chooseWay", "weixin");
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.show(ConfirmOrderActivity.this, "请先安装微信应用", Toast.LENGTH_SHORT);
                    hideLoadingWindow();
                    return;
                }
                break;
            case 7:
                map.put("chooseWay", "alipay");
                break;
        }

        if (chargeType == 2) {
            MobclickAgent.onEvent(context, "order_pay", map);
        }
        apiService.postPayOrder(orderId, useCoins, couponCheckedId).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errorCode, String msg) {
                // Code 50001 continues to the third-party step for methods 6 and 7, whose requests
                // close the loading window. Any other error closes it and shows the message.
                if (errorCode == 50001) {
                    switch (payMethod) {
                        case 6:
                            requestWxPayInfo(orderId);
                            break;
                        case 7:
                            requestAliPayInfo(orderId);
                            break;
                    }
                } else {
                    hideLoadingWindow();
                    Toast.makeText(ConfirmOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // Records that the user has made a purchase, writing the flag only when it is not
                // yet set.
                if (!SpUtils.getBoolean(context, "firstBuy")) {
                    SpUtils.putBoolean(ConfirmOrderActivity.this, "firstBuy", true);
                }
                if (orderType != null) {
                    if (orderType.equals("web")) {
                        Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                        setResult(30, new Intent());
                        ConfirmOrderActivity.this.finish();
                    } else if (orderType.equals("onDemand")) {
                        setResult(5017);
                        ConfirmOrderActivity.this.finish();
                    } else if (orderType.equals("goOndemandList")) {
                        Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ConfirmOrderActivity.this, MyOndemandListActivity.class);
                        startActivity(intent);
                        setResult(5017);
                        ConfirmOrderActivity.this.finish();
                    } else {
                        Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                        EventMessage<PaySuccessData> message = new EventMessage<PaySuccessData>(
                                new PaySuccessData(subjectIds, moduleIds, hasPackage)
                        );
                        EventBus.getDefault().post(message);
                        Intent intent = new Intent(ConfirmOrderActivity.this, MyCourseActivity.class);
                        startActivity(intent);
                        if (orderType.equals("syn_course")) {
                            setResult(5032);
                        }
                        ConfirmOrderActivity.this.finish();
                    }
                } else {
                    Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                    EventMessage<PaySuccessData> message = new EventMessage<PaySuccessData>(
                            new PaySuccessData(subjectIds, moduleIds, hasPackage)
                    );
                    EventBus.getDefault().post(message);
                    Intent intent = new Intent(ConfirmOrderActivity.this, MyCourseActivity.class);
                    startActivity(intent);
                    ConfirmOrderActivity.this.finish();
                }

                // Package orders log a balance payment with the amount saved at the start of
                // submitPayOrder.
                if (chargeType == 2) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("chooseStatus", "balance");
                    MobclickAgent.onEventValue(context, "pay_success", map, SpUtils.getInt(context, "finalPayNum"));
                }
                hideLoadingWindow();
            }
        });
    }


    /**
     * Supplies the sign type parameter that startAliPay appends last, after the signature.
     */
    private String getSignTypeParam() {
        return "sign_type=\"RSA\"";
    }

    /**
     * URL-encodes the signature as UTF-8 and joins it to the parameter string. Because PayTask.pay
     * blocks until the user finishes in Alipay, it runs on a new thread and posts the raw result
     * to payHandler. UTF-8 is always supported, so the catch only logs, and if it were ever
     * reached the unencoded sign would be used.
     */
    public void startAliPay(String info, String sign) {
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String payInfo = info + "&sign=\"" + sign + "\"&" + getSignTypeParam();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * These static accessors read or write the given instance's private state or call its private
     * methods. Each setter returns the value it stored.
     */
    public static int getPayMethod(ConfirmOrderActivity cfo){
        return cfo.payMethod;
    }
    public static int setPayMethod(ConfirmOrderActivity cfo,int payMethod){
        cfo.payMethod=payMethod;
        return payMethod;
    }
    public static int getCouponDiscount(ConfirmOrderActivity cfo){
        return cfo.couponDiscount;
    }
    public static int setCouponDiscount(ConfirmOrderActivity cfo,int couponDiscount){
        cfo.couponDiscount=couponDiscount;
        return couponDiscount;
    }
    public static boolean isUseSuperCoin(ConfirmOrderActivity cfo){
        return cfo.useSuperCoin;
    }
    public static boolean setUseSuperCoin(ConfirmOrderActivity cfo,boolean useSuperCoin){
        cfo.useSuperCoin=useSuperCoin;
        return useSuperCoin;
    }
    public static AlertDialog getCouponDialog(ConfirmOrderActivity cfo){
        return cfo.couponDialog;
    }
    public static boolean isHasPackage(ConfirmOrderActivity cfo){
        return cfo.hasPackage;
    }
    public static boolean setHasPackage(ConfirmOrderActivity cfo,boolean hasPackage){
        cfo.hasPackage=hasPackage;
        return hasPackage;
    }

    public static List getOrderList(ConfirmOrderActivity cfo){
        return cfo.orderList;
    }
    public static void callShowPayDialog(ConfirmOrderActivity cfo){
        cfo.showPayDialog();
    }
    /**
     * Creates a new confirm dialog on each call, showing the coin balance and the amount minus
     * coupon. Pay either opens the extra confirm dialog for the HuaWeiStore channel or posts the
     * order at once; only the first path dismisses this dialog here.
     */
    private void showPayDialog() {
        payDialog = new AlertDialog.Builder(this, R.style.dialog_center).create();
        Window window = payDialog.getWindow();
        payDialog.show();
        window.setContentView(R.layout.alertdialog_pay);
        TextView tv_havenum = window.findViewById(R.id.tv_havenum);
        tv_havenum.setText(coins + "");
        TextView tv_paynum = window.findViewById(R.id.tv_paynum);
        tv_paynum.setText((amount - couponDiscount) + "");
        Button btn_sure = window.findViewById(R.id.btn_sure);
        Button btn_cancel = window.findViewById(R.id.btn_cancel);
        btn_sure.setText("支付");
        btn_cancel.setText("取消");
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel string comes from Umeng's AnalyticsConfig, so only builds tagged
                // with that channel see the second confirmation.
                if (AnalyticsConfig.getChannel(context).equals("HuaWeiStore")) {
                    showHuaweiPayDialog();
                    payDialog.dismiss();
                } else {
                    submitPayOrder();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Logs the order page view on every resume, in addition to the one sent from initData.
        MobclickAgent.onEvent(context, "order_page");
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back sends result 1210 together with the launching intent, so the caller can tell a back
        // exit from the purchase result codes.
        setResult(1210, getIntent());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pay dialog may still be open after a direct submit, so it is dismissed here to avoid
        // leaving its window attached to a destroyed activity.
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }
    public static AlertDialog getHuaweiDialog(ConfirmOrderActivity cfo){
        return cfo.huaweiDialog;
    }
    public static AlertDialog getPayDialog(ConfirmOrderActivity cfo){
        return cfo.payDialog;
    }
    public static void callShowHuaweiPayDialog(ConfirmOrderActivity cfo){
        cfo.showHuaweiPayDialog();
    }
    /**
     * Exposes the last computed cash amount, which can be negative when coins cover the order.
     */
    public static int getPriceToPay(ConfirmOrderActivity cfo){
        return cfo.priceToPay;
    }
    public static int setPriceToPay(ConfirmOrderActivity cfo,int priceToPay){
        cfo.priceToPay=priceToPay;
        return priceToPay;
    }


    public static int getChargeType(ConfirmOrderActivity cfo){
        return cfo.chargeType;
    }
    public static int setChargeType(ConfirmOrderActivity cfo,int chargeType){
        cfo.chargeType=chargeType;
        return chargeType;
    }
    public static TextView getWechatCheckView(ConfirmOrderActivity cfo){
        return cfo.wechatCheckView;
    }
    public static TextView getAlipayCheckView(ConfirmOrderActivity cfo){
        return cfo.alipayCheckView;
    }
    public static String getOrderType(ConfirmOrderActivity cfo){
        return cfo.orderType;
    }
    public static void callRequestAliPayInfo(ConfirmOrderActivity cfo,String orderId){
        cfo.requestAliPayInfo(orderId);
    }
    public static void callRequestWxPayInfo(ConfirmOrderActivity cfo,String orderId){
        cfo.requestWxPayInfo(orderId);
    }
    public static void callBuildAliPayParams(ConfirmOrderActivity cfo,AliPayInfoBean aliPayInfoBean){
        cfo.buildAliPayParams(aliPayInfoBean);
    }
    public static ListViewConfirmOrderAdapter getOrderAdapter(ConfirmOrderActivity cfo){
        return cfo.orderAdapter;
    }
    public static TextView getExpireDayView(ConfirmOrderActivity cfo){
        return cfo.expireDayView;
    }
    public static Handler getPayHandler(ConfirmOrderActivity cfo){
        return cfo.payHandler;
    }
    /**
     * Returns the live -1-marked id lists, not copies, so changes made by callers show up in the
     * success events.
     */
    public static List getModuleIds(ConfirmOrderActivity cfo){
        return cfo.moduleIds;
    }
    public static List getSubjectIds(ConfirmOrderActivity cfo){
        return cfo.subjectIds;
    }
    public static IWXAPI getWxApi(ConfirmOrderActivity cfo){
        return cfo.wxApi;
    }
    /**
     * Returns the same ticket list that the coupon adapter displays.
     */
    public static List getTickets(ConfirmOrderActivity cfo){
        return cfo.tickets;
    }
    public static TextView getCouponValueView(ConfirmOrderActivity cfo){
        return cfo.couponValueView;
    }
    /**
     * Empty until a coupon is picked automatically or chosen by the user.
     */
    public static String getCouponCheckedId(ConfirmOrderActivity cfo){
        return cfo.couponCheckedId;
    }
    public static String setCouponCheckedId(ConfirmOrderActivity cfo,String couponCheckedId){
        cfo.couponCheckedId=couponCheckedId;
        return couponCheckedId;
    }
    public static String getOrderId(ConfirmOrderActivity cfo){
        return cfo.orderId;
    }
    public static RelativeLayout getCouponLayout(ConfirmOrderActivity cfo){
        return cfo.couponLayout;
    }
    public static TextView getPayNumView(ConfirmOrderActivity cfo){
        return cfo.payNumView;
    }
    public static TextView getHaveCoinView(ConfirmOrderActivity cfo){
        return cfo.haveCoinView;
    }
    /**
     * Null until showCouponDialog has been called once.
     */
    public static CouponAdapter getCouponAdapter(ConfirmOrderActivity cfo){
        return cfo.couponAdapter;
    }
}
