/*
 * Runs ConfirmOrderActivity against orders created on the stub server. order creates an order for
 * a chapter or package id through the API. open starts the screen with that order id and waits
 * until the price has loaded. info reads the order back to check coins and used tickets after
 * paying. Tests switch coin payment and the Alipay and WeChat rows, pick coupons through the real
 * MyCouponNoDisActivity, pay with coins through the confirm dialog or through PayTask, and check
 * the toasts, result codes and next screens. The third-party SDKs are initialised before each
 * test.
 */
package com.valrira.sevenmath.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.application.MyApplication;
import com.valrira.sevenmath.bean.OrderInfoBean;
import com.valrira.sevenmath.net.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ConfirmOrderActivityTest extends AppTestBase {
    /**
     * Text colour of the selected payment check icon; GREY below is the unselected colour.
     */
    private static final int BLUE = Color.rgb(0, 183, 238);
    private static final int GREY = Color.rgb(232, 232, 232);

    @Before
    public void agreedBefore() {
        // The SDKs are initialised as the app does once the user has agreed, and payment needs
        // them.
        MyApplication.getInstance().initThirdPartySdks();
    }

    /**
     * Exactly one of sid and pid is non-empty in these tests. The new order's numeric id is
     * returned as a string, the form the screen's "id" extra takes.
     */
    private String order(String sid, String pid) throws Exception {
        return String.valueOf(ApiClient.getApiService().postSubmitOrder(sid, pid, "", 454).execute().body().getData().getId());
    }

    private OrderInfoBean info(String id) throws Exception {
        return ApiClient.getApiService().getOrderInfo(id, 1).execute().body().getData();
    }

    /**
     * type is added only when given. The wait ends once the price text is filled, meaning the
     * order info has arrived.
     */
    private ConfirmOrderActivity open(String id, String type) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        if (type != null) {
            bundle.putString("type", type);
        }
        final ConfirmOrderActivity a = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(app, ConfirmOrderActivity.class).putExtras(bundle)).setup().get();
        waitUntil(() -> a.tvPrice.getText().length() > 0);
        return a;
    }

    /**
     * The coupon, coin, expiry and payment rows live inside the list view, so they are found by id
     * within it.
     */
    private static String text(ConfirmOrderActivity a, int id) {
        return ((TextView) a.lvConfirmorder.findViewById(id)).getText().toString();
    }

    private static int color(ConfirmOrderActivity a, int id) {
        return ((TextView) a.lvConfirmorder.findViewById(id)).getCurrentTextColor();
    }

    private static void click(ConfirmOrderActivity a, int id) {
        a.lvConfirmorder.findViewById(id).performClick();
    }

    /**
     * Submitting with coins on opens the confirm dialog. Pressing its button pays, and the screen
     * finishes when the payment succeeds.
     */
    private void payByCoins(ConfirmOrderActivity a) throws Exception {
        a.tvSubmitOrder.performClick();
        AlertDialog dialog = ConfirmOrderActivity.getPayDialog(a);
        dialog.findViewById(R.id.btn_sure).performClick();
        waitUntil(a::isFinishing);
    }

    @Test
    public void coinsPayChapterOrderOpensMyCourses() throws Exception {
        login();
        String id = order("11", "");
        ConfirmOrderActivity a = open(id, null);
        assertEquals("有理数", ((TextView) a.lvConfirmorder.getAdapter().getView(0, null, a.lvConfirmorder)
                .findViewById(R.id.tv_order_name)).getText().toString());
        // The seed chapter costs 49 coins without a coupon, as the coupon test shows. The default
        // 20-off coupon brings it to 29, and 200 coins cover that.
        assertEquals("立减20元", text(a, R.id.tv_coupon_value));
        assertEquals("200", text(a, R.id.tv_havecoin));
        assertEquals("29超级币", a.tvPrice.getText().toString());
        a.tvSubmitOrder.performClick();
        AlertDialog dialog = ConfirmOrderActivity.getPayDialog(a);
        assertEquals("200", ((TextView) dialog.findViewById(R.id.tv_havenum)).getText().toString());
        assertEquals("29", ((TextView) dialog.findViewById(R.id.tv_paynum)).getText().toString());
        dialog.findViewById(R.id.btn_sure).performClick();
        waitUntil(a::isFinishing);
        assertEquals("购买成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(MyCourseActivity.class.getName(), nextStarted(a));
        // For an order opened without a type, no result code is set and the screen starts
        // MyCourseActivity instead.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        OrderInfoBean after = info(id);
        // 200 coins less the 29 paid leaves 171.
        assertEquals("171", after.getOrder().getCoins());
        assertEquals(2, after.getTickets().size());
    }

    @Test
    public void coinsShortGoesToAlipayWhoseAnswerDecides() throws Exception {
        login();
        ConfirmOrderActivity a = open(order("", "41"), "syn_course");
        assertEquals("七年级全年套餐", ((OrderInfoBean.OrderCommonBean) a.lvConfirmorder.getItemAtPosition(0)).getName());
        assertEquals("1年有效期", text(a, R.id.tv_expire_day));
        // The package price is shown in yuan, so submitting goes through PayTask rather than the
        // coin dialog.
        assertEquals("78元", a.tvPrice.getText().toString());
        assertEquals("78", text(a, R.id.tv_paynum));
        a.tvSubmitOrder.performClick();
        // With no test result queued, PayTask's answer ends in "支付失败" and the screen stays open.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // Status 8000 shows the "still confirming" toast and keeps the screen open; status 9000
        // below counts as paid.
        PayTask.setNextResultForTest("resultStatus={8000};memo={处理中};result={}");
        a.tvSubmitOrder.performClick();
        waitUntil(() -> "支付结果确认中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        PayTask.setNextResultForTest("resultStatus={9000};memo={};result={success=\"true\"}");
        a.tvSubmitOrder.performClick();
        waitUntil(a::isFinishing);
        assertEquals("购买成功!", ShadowToast.getTextOfLatestToast());
        // A paid syn_course order finishes with result 5032 and opens MyCourseActivity on tab 1
        // with -1 for subject and module and no selection step.
        assertEquals(5032, shadowOf(a).getResultCode());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("TabFragment", 0));
        assertEquals(-1, next.getSerializableExtra("subject"));
        assertEquals(-1, next.getSerializableExtra("module"));
        assertFalse(next.getBooleanExtra("needSelect", true));
    }

    @Test
    public void weChatPayNeedsWeChatInstalled() throws Exception {
        login();
        ConfirmOrderActivity a = open(order("", "41"), null);
        click(a, R.id.layout_wechatpay);
        assertEquals(BLUE, color(a, R.id.icon_wechatpay_check));
        assertEquals(GREY, color(a, R.id.icon_alipay_check));
        a.tvSubmitOrder.performClick();
        // No WeChat app is installed in the test environment, so the screen refuses to submit.
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void coinSwitchAndPayRowsSetPriceAndMethod() throws Exception {
        login();
        ConfirmOrderActivity a = open(order("11", ""), null);
        assertEquals(GREY, color(a, R.id.icon_alipay_check));
        click(a, R.id.layout_alipay);
        // While coins are on and cover the price, choosing Alipay is refused and Alipay stays
        // unselected.
        assertEquals("您的账户余额足够支付，若需第三方支付，请先关闭超级币支付", ShadowToast.getTextOfLatestToast());
        assertEquals(GREY, color(a, R.id.icon_alipay_check));
        // Turning coins off shows the price in yuan and selects Alipay.
        click(a, R.id.sb_net_set);
        assertEquals("29元", a.tvPrice.getText().toString());
        assertEquals(BLUE, color(a, R.id.icon_alipay_check));
        click(a, R.id.layout_wechatpay);
        assertEquals(BLUE, color(a, R.id.icon_wechatpay_check));
        assertEquals(GREY, color(a, R.id.icon_alipay_check));
        // Turning coins back on restores the coin price and clears the WeChat selection.
        click(a, R.id.sb_net_set);
        assertEquals("29超级币", a.tvPrice.getText().toString());
        assertEquals(GREY, color(a, R.id.icon_wechatpay_check));
        click(a, R.id.sb_net_set);
        click(a, R.id.layout_alipay);
        a.tvSubmitOrder.performClick();
        // With coins off, submitting skips the coin dialog and goes straight to Alipay, which
        // fails, so the 200 coins are untouched.
        assertNull(ConfirmOrderActivity.getPayDialog(a));
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("200", info(ConfirmOrderActivity.getOrderId(a)).getOrder().getCoins());
    }

    /** Opens the coupon row's picker, taps a coupon (or 不使用优惠券 for -1) there, and hands its result back. */
    private Intent pickCoupon(ConfirmOrderActivity a, int row) throws Exception {
        click(a, R.id.layout_coupon);
        // The coupon row starts the picker for a result; the picker's result is delivered back by
        // hand below.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        final MyCouponNoDisActivity p = Robolectric.buildActivity(MyCouponNoDisActivity.class, picker).setup().get();
        // The seed user has three coupons for this order.
        waitUntil(() -> p.listview.getCount() == 3);
        if (row < 0) {
            p.tvNoCoupon.performClick();
        } else {
            p.listview.performItemClick(null, row, row);
        }
        shadowOf(a).receiveResult(picker, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        return picker;
    }

    @Test
    public void pickedCouponChangesPriceAndIsSpent() throws Exception {
        login();
        String id = order("11", "");
        ConfirmOrderActivity a = open(id, null);
        Intent picker = pickCoupon(a, -1);
        assertEquals(MyCouponNoDisActivity.class.getName(), picker.getComponent().getClassName());
        // The picker receives the order id as an int extra.
        assertEquals(Integer.parseInt(id), picker.getIntExtra("orderId", 0));
        assertEquals("暂不使用优惠券", text(a, R.id.tv_coupon_value));
        assertEquals("49超级币", a.tvPrice.getText().toString());
        pickCoupon(a, 0);
        assertEquals("立减10元", text(a, R.id.tv_coupon_value));
        // Coupon row 0 takes 10 off the 49, leaving 39. Paying it leaves 200 - 39 = 161 coins, and
        // the ticket used is recorded as 502.
        assertEquals("39超级币", a.tvPrice.getText().toString());
        payByCoins(a);
        OrderInfoBean after = info(id);
        assertEquals("161", after.getOrder().getCoins());
        assertEquals("502", after.getTickets().get(0).getUt_id());
        ConfirmOrderActivity missing = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(app, ConfirmOrderActivity.class).putExtra("id", "9999")).setup().get();
        // An unknown order id shows "订单不存在", and submitting it does nothing.
        waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        missing.tvSubmitOrder.performClick();
        assertFalse(missing.isFinishing());
    }

    @Test
    public void droppingTheCouponThatLetCoinsPayTurnsToAlipay() throws Exception {
        // The seed user gets 40 coins. That covers the 29 with the default coupon, but not the 49
        // without one.
        JsonArray users = seed().getAsJsonArray("users");
        users.get(0).getAsJsonObject().addProperty("coins", 40);
        // The changed users list goes to the server before login, so the session starts with 40
        // coins.
        server.setSeed("users", users);
        login();
        ConfirmOrderActivity a = open(order("11", ""), null);
        assertEquals("29超级币", a.tvPrice.getText().toString());
        pickCoupon(a, -1);
        // Without the coupon, coins cannot cover the price. The screen turns to Alipay for 9 yuan,
        // which matches 49 less the 40 coins.
        assertEquals("9元", a.tvPrice.getText().toString());
        assertEquals("9", text(a, R.id.tv_paynum));
        assertEquals(BLUE, color(a, R.id.icon_alipay_check));
        a.tvSubmitOrder.performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void coinsSuccessRoutesByOrderType() throws Exception {
        login();
        ConfirmOrderActivity web = open(order("11", ""), "web");
        payByCoins(web);
        // A "web" order finishes with result 30 and starts no other screen.
        assertEquals(30, shadowOf(web).getResultCode());
        assertNull(nextStarted(web));
        ConfirmOrderActivity onDemand = open(order("12", ""), "onDemand");
        // An onDemand order hides the list footer and shows a one-day expiry.
        assertEquals(View.GONE, onDemand.lvConfirmorder.findViewById(R.id.linearLayout_footer_content).getVisibility());
        assertEquals("一天有效期", text(onDemand, R.id.tv_expire_day));
        payByCoins(onDemand);
        // Both onDemand and goOndemandList orders finish with 5017. Only goOndemandList also opens
        // MyOndemandListActivity.
        assertEquals(5017, shadowOf(onDemand).getResultCode());
        ConfirmOrderActivity list = open(order("21", ""), "goOndemandList");
        payByCoins(list);
        assertEquals(5017, shadowOf(list).getResultCode());
        assertEquals(MyOndemandListActivity.class.getName(), nextStarted(list));
    }
}
