/*
 * Robolectric tests for NewPackageWebActivity, the screen that loads the URL passed as "jump_url"
 * and exposes a JsBridge to the page under the name "android". The tests open the screen, then
 * call bridge methods as the page would, and follow the intents that start. The buy path runs on
 * to ConfirmOrderActivity to check the order the server built. The second test covers the other
 * routes, the WebViewClient's request interception, the WebSettings values, a refused buy without
 * login, and the cache mode when offline.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.bean.OrderInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewPackageWebActivityTest extends AppTestBase {

    /**
     * Runs the full setup lifecycle, so the WebView has already loaded the url when this returns.
     */
    private NewPackageWebActivity open(String url) {
        return Robolectric.buildActivity(NewPackageWebActivity.class,
                new Intent(app, NewPackageWebActivity.class).putExtra("jump_url", url)).setup().get();
    }

    private static NewPackageWebActivity.JsBridge bridge(NewPackageWebActivity a) {
        // Works only on a set-up screen; if the interface is added under any other name the lookup
        // gives null and the cast yields null.
        return (NewPackageWebActivity.JsBridge) shadowOf(a.webView).getJavascriptInterface("android");
    }

    @Test
    public void goBuyMakesOrderAndOpensConfirmOrder() throws Exception {
        // Logs in first, because goBuy without a login shows a toast and starts nothing, as the
        // second test shows.
        login();
        String url = server.baseUrl() + "web/package?id=41";
        final NewPackageWebActivity a = open(url);
        // The extra is loaded as given, with nothing added to it.
        assertEquals(url, shadowOf(a.webView).getLastLoadedUrl());
        bridge(a).goBuy("41");
        // The order is made by an asynchronous request, so the started intent is waited for rather
        // than read at once.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // Feeding the captured intent into a new ConfirmOrderActivity makes the confirm screen
        // load the very order goBuy created.
        final ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        waitUntil(() -> order.tvPrice.getText().length() > 0);
        OrderInfoBean.OrderCommonBean item = (OrderInfoBean.OrderCommonBean) order.lvConfirmorder.getItemAtPosition(0);
        assertEquals("七年级全年套餐", item.getName());
        // The first row's order id must equal the "id" extra, which ties the priced order to the
        // one just made.
        assertEquals(next.getStringExtra("id"), item.getOrderid());
        assertEquals("78元", order.tvPrice.getText().toString());
    }

    @Test
    public void courseDetailInviteAndBlockedHosts() throws Exception {
        // No login here: the course and invite routes work without one, and the later goBuy is
        // expected to fail.
        NewPackageWebActivity a = open(server.baseUrl() + "web/package?id=42");
        bridge(a).goToCourseDetail("21");
        // Unlike goBuy, the course route starts its activity at once, with no wait.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("cid"));
        a.ivToInvite.performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebDisActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://activity.example/inviteReceive/#/", next.getStringExtra("jump_url"));
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // The analytics host gets a non-null response however its letters are cased and with a
        // query attached, while the app server's own image gets null and loads normally.
        assertNotNull(client.shouldInterceptRequest(a.webView, "https://HM.Baidu.com/hm.js?x=1"));
        assertNull(client.shouldInterceptRequest(a.webView, server.baseUrl() + "img/package42.png"));
        // The default user agent is kept, and the app suffix is appended to it.
        assertTrue(a.webView.getSettings().getUserAgentString().endsWith(" SevenMathAndroid/500"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.webView.getSettings().getMixedContentMode());
        bridge(a).goBuy("42");
        waitUntil(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        // A buy refused for lack of login starts no activity.
        assertNull(nextStarted(a));
        setNetwork(-1);
        // After setNetwork(-1) even a fresh screen with an empty url reads from the cache only.
        assertEquals(WebSettings.LOAD_CACHE_ONLY, open("").webView.getSettings().getCacheMode());
    }
}
