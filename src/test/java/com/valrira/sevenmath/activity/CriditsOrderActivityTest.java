/*
 * Runs CriditsOrderActivity, which exchanges credits for a gift, against the stub server. open
 * passes the gift id, quantity, credit total, image URL and name as extras, then waits until the
 * address name has loaded. credits reads the user's balance back from the credits store. The tests
 * cover the default address and a successful exchange, a shortfall in credits, a user with no
 * address, and picking an address through the real MyAddressActivity.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.net.ApiClient;
import com.valrira.sevenmath.net.ApiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CriditsOrderActivityTest extends AppTestBase {
    private CriditsOrderActivity open(String pid, String num, String total) throws Exception {
        Bundle b = new Bundle();
        b.putString("pid", pid);
        b.putString("exchangeNum", num);
        b.putString("criditsNum", total);
        // The image URL points at the stub server, so loading the image stays on the local server.
        b.putString("imageURL", server.baseUrl() + "img/gift" + pid + ".png");
        b.putString("productName", "便利贴组合");
        Intent intent = new Intent(app, CriditsOrderActivity.class).putExtras(b);
        final CriditsOrderActivity a = Robolectric.buildActivity(CriditsOrderActivity.class, intent).setup().get();
        waitUntil(() -> a.tvName.getText().length() > 0);
        return a;
    }

    private int credits() throws Exception {
        // Page 1 of the credits store reports the balance as well as its items.
        return ApiClient.getApiService().getCreditsStore(java.util.Collections.singletonMap("page", 1)).execute()
                .body().getData().getCredits();
    }

    @Test
    public void defaultAddressShowsAndExchangeSpendsCreditsAndCloses() throws Exception {
        login();
        final CriditsOrderActivity a = open("9", "2", "160");
        assertEquals("张小七", a.tvName.getText().toString());
        assertEquals("13800138000", a.tvPhone.getText().toString());
        assertEquals("[默认]北京市 北京市 东城区 东华门街道东长安街1号", a.tvAddress.getText().toString());
        assertEquals("兑换数量x2", a.tvProductNum.getText().toString());
        assertEquals("160", a.tvCriditsNum.getText().toString());
        a.btnExchange.performClick();
        waitUntil(a::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // After spending 160 credits the balance is 1040. The other test spends 80 and ends at
        // 1120, so both fit a starting balance of 1200.
        assertEquals(1040, credits());
    }

    @Test
    public void shortCreditsAndAMissingAddressAreRefusedAndAPickedAddressIsUsed() throws Exception {
        login();
        // 1600 credits is more than the balance, so the exchange is refused with "积分不足" and the
        // screen stays open.
        final CriditsOrderActivity a = open("9", "20", "1600");
        a.btnExchange.performClick();
        waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        ApiService api = ApiClient.getApiService();
        // Both seed addresses are removed through the API, leaving the user with none. The fields
        // that do not apply are passed as null.
        api.postAddress("mobile/credits/remove_address/1", null, null, null, null, null, null, null).execute();
        api.postAddress("mobile/credits/remove_address/2", null, null, null, null, null, null, null).execute();
        final CriditsOrderActivity b = open("9", "1", "80");
        assertEquals("请添加收货地址", b.tvName.getText().toString());
        // With no address the name row shows a prompt and the phone is hidden. Exchanging is
        // refused on the screen without closing it.
        assertEquals(View.GONE, b.tvPhone.getVisibility());
        b.btnExchange.performClick();
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());

        // The last argument "1" makes the new address the default, and the picked row later shows
        // "[默认]".
        api.postAddress("mobile/credits/add_address", "44", "4403", "440305", "粤海街道1号", "王五", "13700137000", "1")
                .execute();
        b.layoutAddress.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(MyAddressActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The address list is opened in "order" mode, in which tapping a row returns it as the
        // result.
        assertEquals("order", pick.intent.getExtras().getString("type"));
        final MyAddressActivity m = Robolectric.buildActivity(MyAddressActivity.class, pick.intent).setup().get();
        waitUntil(() -> m.listview.getCount() == 1);
        m.listview.performItemClick(null, 0, 0);
        // The list's result is handed back by hand, and the order screen fills in the chosen
        // address.
        shadowOf(b).receiveResult(pick.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals("王五", b.tvName.getText().toString());
        assertEquals("[默认]广东省 深圳市 南山区 粤海街道1号", b.tvAddress.getText().toString());
        b.btnExchange.performClick();
        waitUntil(b::isFinishing);
        assertEquals(1120, credits());
    }
}
