/*
 * Covers GoodsDetailActivity: gift details, the favourite toggle, the quantity stepper checked
 * against the user's credits, and the hand-off to the order screen. open logs in, passes the
 * product id and credit balance under the pid and cridits extras, and waits for the gift name to
 * load. favouriteOnServer reads the favourite flag straight from the API, so each toggle is
 * checked on both the icon and the server. assertQuantity checks the count, the total, the
 * exchange button and the not-enough-credits notice together, as the tests expect them to move as
 * one.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.net.ApiClient;
import com.valrira.sevenmath.net.TokenStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailActivityTest extends AppTestBase {
    private GoodsDetailActivity open(String pid, int credits) throws Exception {
        login();
        Intent intent = new Intent(app, GoodsDetailActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("cridits", credits);
        final GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        waitUntil(() -> a.tvGiftName.getText().length() > 0);
        return a;
    }

    private int favouriteOnServer(String pid) throws Exception {
        return ApiClient.getApiService().getGiftInfoData(pid).execute().body().getData().getFavorite();
    }

    private int icon(GoodsDetailActivity a) {
        // getCreatedFromResId tells which drawable resource the favourite image was loaded from.
        return shadowOf(a.imageFavourite.getDrawable()).getCreatedFromResId();
    }

    private void assertQuantity(GoodsDetailActivity a, String num, String total, boolean enabled) {
        assertEquals(num, a.tvNum.getText().toString());
        assertEquals(total, a.tvAmountValue.getText().toString());
        assertEquals(enabled, a.btnExchange.isEnabled());
        assertEquals(enabled ? View.GONE : View.VISIBLE, a.tvEnableFalse.getVisibility());
    }

    @Test
    public void giftShowsFavouritesCountsAndOpensTheOrder() throws Exception {
        final GoodsDetailActivity a = open("3", 1200);
        assertEquals("几何绘图工具套装", a.tvGiftName.getText().toString());
        assertEquals("300", a.tvCridits.getText().toString());
        assertEquals(R.drawable.icon_favourite_yes, icon(a));
        a.layoutFavourite.performClick();
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, favouriteOnServer("3"));
        assertEquals(R.drawable.icon_favourite_no, icon(a));
        a.layoutFavourite.performClick();
        waitUntil(() -> "成功收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, favouriteOnServer("3"));
        assertEquals(R.drawable.icon_favourite_yes, icon(a));

        // With 1200 credits and a price of 300, quantities up to 4 (a total of 1200) stay
        // exchangeable.
        assertQuantity(a, "1", "300", true);
        a.btnAdd.performClick();
        a.btnAdd.performClick();
        a.btnAdd.performClick();
        assertQuantity(a, "4", "1200", true);
        a.btnAdd.performClick();
        // A fifth unit brings the total to 1500, above the 1200 credits. The button is disabled
        // and the notice shown, but the add is still applied, and minus brings it back.
        assertQuantity(a, "5", "1500", false);
        a.btnMinus.performClick();
        assertQuantity(a, "4", "1200", true);

        a.btnExchange.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CriditsOrderActivity.class.getName(), next.getComponent().getClassName());
        Bundle b = next.getExtras();
        assertEquals("3", b.getString("pid"));
        // Quantity and total travel as strings, not ints.
        assertEquals("4", b.getString("exchangeNum"));
        assertEquals("1200", b.getString("criditsNum"));
        assertEquals("几何绘图工具套装", b.getString("productName"));
        // The image URL is the server base followed by the gift's image path.
        assertEquals(server.baseUrl() + "img/gift3.png", b.getString("imageURL"));
    }

    @Test
    public void aGiftBeyondTheCreditsCannotBeExchangedAndFailuresKeepTheState() throws Exception {
        final GoodsDetailActivity a = open("14", 1200);
        // Gift 14 costs 4000, more than the 1200 credits. The screen is therefore disabled already
        // at quantity 1, and the activity sets a result code of 5025 during setup.
        assertEquals(5025, shadowOf(a).getResultCode());
        assertQuantity(a, "1", "4000", false);
        // Minus never takes the count below 1.
        a.btnMinus.performClick();
        assertQuantity(a, "1", "4000", false);
        assertEquals(R.drawable.icon_favourite_no, icon(a));
        // An invalid token makes the favourite request fail with the expired-login toast. The icon
        // keeps its state, and after logging in again the server still shows the gift as not
        // favourited.
        TokenStore.getTokenStore().setToken("expired");
        a.layoutFavourite.performClick();
        waitUntil(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_favourite_no, icon(a));
        login();
        assertEquals(0, favouriteOnServer("14"));

        // Product 99 is unknown to the server. The activity toasts, and the stepper buttons leave
        // the count at 1.
        Intent missing = new Intent(app, GoodsDetailActivity.class).putExtra("pid", "99").putExtra("cridits", 1200);
        GoodsDetailActivity m = Robolectric.buildActivity(GoodsDetailActivity.class, missing).setup().get();
        waitUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        m.btnAdd.performClick();
        m.btnMinus.performClick();
        assertEquals("1", m.tvNum.getText().toString());
    }
}
