/*
 * Tests where SplashActivity sends the user. On a first run a policy dialog must be agreed to,
 * with a refuse dialog in between, and the agreement flag is kept in SpUtils. Then, 2500 ms later,
 * the screen jumps to Guide, Login, Main or DownloadList, or, when ads are on, to GuideAdsActivity
 * with the next screen named in "nextActivity". Whether ads show comes from the server's show_page
 * value. jump advances the main looper's virtual clock by 2500 ms and reads the started intent.
 * click presses a dialog view and then runs the posted work.
 */
package com.valrira.sevenmath.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.net.TokenStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import prefs.SpUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    /** Starts the splash once the server's show-page value (set here) has arrived. */
    private SplashActivity launch(final int showPage) throws Exception {
        server.setSeed("show_page", showPage);
        // The static flag is set to the opposite of the expected result, so the wait below passes
        // only once the server's value has arrived, not on state left by an earlier test.
        SplashActivity.setShowAds(showPage != 1);
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> SplashActivity.isShowAds() == (showPage == 1));
        return a;
    }

    private void agreedBefore(boolean notFirstRun) {
        // With agreement already stored, no policy dialog is shown.
        SpUtils.putBoolean(app, "IS_SPLASH_USERAGREEMENT_AGREEED", true);
        SpUtils.putBoolean(app, "IS_NOT_FIRST_RUN", notFirstRun);
    }

    private Intent jump(SplashActivity a) {
        // 2500 ms is exactly the delay: the first test shows nothing at 2499 ms and the jump at
        // 2500 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        return shadowOf(a).getNextStartedActivity();
    }

    private void click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void firstRunAgreeOpensGuideAfterDelay() throws Exception {
        SplashActivity a = launch(0);
        AlertDialog policy = SplashActivity.getPolicyDialog(a);
        assertTrue(policy.isShowing());
        // The delay is counted from the agree click, not from the launch.
        long agreedAt = SystemClock.uptimeMillis();
        click(policy, R.id.tv_confirm);
        assertFalse(policy.isShowing());
        assertTrue(SpUtils.getBoolean(app, "IS_SPLASH_USERAGREEMENT_AGREEED"));
        // Idles up to 1 ms short of 2500 ms after agreeing; for example, if 40 ms have already
        // passed, it idles 2459 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(agreedAt + 2499 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // A plain Guide jump carries no extras.
        assertNull(next.getExtras());
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstRunWithShowPageGoesThroughAds() throws Exception {
        SplashActivity a = launch(1);
        click(SplashActivity.getPolicyDialog(a), R.id.tv_confirm);
        Intent next = jump(a);
        assertEquals(GuideAdsActivity.class.getName(), next.getComponent().getClassName());
        // Going through the ad screen, Guide is named as the next screen, and loginCode is -1
        // because no token was checked.
        assertEquals("GuideActivity", next.getStringExtra("nextActivity"));
        assertEquals("SplashActivity", next.getStringExtra("from"));
        assertEquals(-1, next.getIntExtra("loginCode", 0));
    }

    @Test
    public void refuseDialogExitsOrReturnsToPolicy() throws Exception {
        SplashActivity a = launch(0);
        AlertDialog policy = SplashActivity.getPolicyDialog(a);
        // Cancel on the policy dialog swaps it for the refuse dialog; confirm there brings the
        // policy back; cancel on the refuse dialog finishes without storing agreement and without
        // any jump.
        click(policy, R.id.tv_cancel);
        AlertDialog refuse = SplashActivity.getRefuseDialog(a);
        assertFalse(policy.isShowing());
        assertTrue(refuse.isShowing());
        click(refuse, R.id.tv_confirm);
        assertFalse(refuse.isShowing());
        assertTrue(policy.isShowing());
        click(policy, R.id.tv_cancel);
        assertTrue(refuse.isShowing());
        click(refuse, R.id.tv_cancel);
        assertTrue(a.isFinishing());
        assertFalse(SpUtils.getBoolean(app, "IS_SPLASH_USERAGREEMENT_AGREEED"));
        assertNull(jump(a));
    }

    @Test
    public void aSplashLeftBeforeTheJumpOpensNothing() throws Exception {
        agreedBefore(true);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // The screen is left and destroyed before the delay runs out, so the pending jump must
        // start nothing.
        c.get().onBackPressed();
        c.pause().stop().destroy();
        assertNull(jump(c.get()));
    }

    @Test
    public void policyAndAgreementLinks() throws Exception {
        SplashActivity a = launch(0);
        TextView content = (TextView) SplashActivity.getPolicyDialog(a).findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Each offset range falls inside one quoted link, and asserting the span's text ties those
        // offsets to the dialog content.
        ClickableSpan policy = text.getSpans(44, 53, ClickableSpan.class)[0];
        assertEquals("“隐私权相关政策”", text.subSequence(text.getSpanStart(policy), text.getSpanEnd(policy)).toString());
        ClickableSpan agreement = text.getSpans(54, 60, ClickableSpan.class)[0];
        assertEquals("“用户协议”", text.subSequence(text.getSpanStart(agreement), text.getSpanEnd(agreement)).toString());

        // Offline, the policy link opens the bundled asset, and that asset must exist and be
        // non-empty.
        setNetwork(-1);
        policy.onClick(content);
        Intent offline = shadowOf(a).getNextStartedActivity();
        assertEquals(LoadAssetHtmlActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals("file:///android_asset/seventh-grade-mathematics.html", offline.getStringExtra("jump_url"));
        assertEquals("隐私保护政策", offline.getStringExtra("title"));
        assertTrue(a.getAssets().open("seventh-grade-mathematics.html").available() > 0);

        // Online, the same link opens the remote page in WebDisActivity.
        setNetwork(android.net.ConnectivityManager.TYPE_MOBILE);
        policy.onClick(content);
        Intent online = shadowOf(a).getNextStartedActivity();
        assertEquals(WebDisActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("http://www.eduapp.example/policy/seventh-grade-mathematics.html", online.getStringExtra("jump_url"));

        // The agreement link does not depend on the network and leaves the policy dialog showing.
        agreement.onClick(content);
        assertEquals(UseAgreementActivity.class.getName(), nextStarted(a));
        assertTrue(SplashActivity.getPolicyDialog(a).isShowing());
    }

    @Test
    public void verifiedTokenOpensMainWithDaysAndCredits() throws Exception {
        agreedBefore(true);
        login();
        SplashActivity a = launch(0);
        // Token verification is asynchronous, so the test waits for it before jumping.
        waitUntil(() -> SplashActivity.isLoggedIn(a));
        // The agreement was stored earlier, so no policy dialog exists.
        assertNull(SplashActivity.getPolicyDialog(a));
        Intent next = jump(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SplashActivity", next.getStringExtra("from"));
        assertEquals(0, next.getIntExtra("loginCode", -1));
        // The days and credits values are passed on from the server's verify result.
        assertEquals(3, next.getIntExtra("days", 0));
        assertEquals(15, next.getIntExtra("credits", 0));
    }

    @Test
    public void otherRoutesOfALaterRun() throws Exception {
        agreedBefore(true);
        // No token: login, directly or named to the ad screen.
        assertEquals(LoginActivity.class.getName(), jump(launch(0)).getComponent().getClassName());
        Intent viaAds = jump(launch(1));
        assertEquals(GuideAdsActivity.class.getName(), viaAds.getComponent().getClassName());
        assertEquals("LoginActivity", viaAds.getStringExtra("nextActivity"));

        // A token the server does not know: not logged in, its code handed on.
        TokenStore.getTokenStore().setToken("stale");
        SplashActivity stale = launch(1);
        // Waits until the server's rejection code is in the extras before jumping.
        waitUntil(() -> SplashActivity.getExtras(stale).getInt("loginCode", -1) != -1);
        Bundle extras = jump(stale).getExtras();
        assertEquals("LoginActivity", extras.getString("nextActivity"));
        // The server's code, 40001, is passed on in the intent unchanged.
        assertEquals(40001, extras.getInt("loginCode"));

        // Offline wins over a verified token.
        login();
        setNetwork(-1);
        SplashActivity offline = launch(0);
        waitUntil(() -> SplashActivity.isLoggedIn(offline));
        Intent next = jump(offline);
        assertEquals(DownloadListActivity.class.getName(), next.getComponent().getClassName());
        // The offline route carries no extras, even with a verified token.
        assertNull(next.getExtras());

        // Logged in with ads: the ad screen is told to go on to Main, with the verify result.
        setNetwork(android.net.ConnectivityManager.TYPE_WIFI);
        SplashActivity ads = launch(1);
        waitUntil(() -> SplashActivity.isLoggedIn(ads));
        Intent main = jump(ads);
        assertEquals(GuideAdsActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("MainActivity", main.getStringExtra("nextActivity"));
        // The verify result travels through the ad screen in the same extras used for Main.
        assertEquals(3, main.getIntExtra("days", 0));
    }
}
