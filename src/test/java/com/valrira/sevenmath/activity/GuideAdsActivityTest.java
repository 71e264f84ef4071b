/*
 * Tests GuideAdsActivity, the ad screen: loading and caching the ad, the countdown to the next
 * screen, skip, and opening the ad link by its form. start builds the intent with the splash
 * extras and an optional nextActivity name. startWithAd seeds the server's guide_ad entry first
 * and waits until the stored image name matches, so a later click reads the new link. idle
 * advances the main looper's clock, which drives the countdown. The image name and link stored in
 * SpUtils are the state shared between the server response and the click handling.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.net.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;

import prefs.SpUtils;
import utils.StoragePaths;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideAdsActivityTest extends AppTestBase {

    /** Starts the ad screen as SplashActivity does: its extras plus the next screen's name. */
    private GuideAdsActivity start(String next) {
        Intent intent = new Intent(app, GuideAdsActivity.class);
        intent.putExtra("from", "SplashActivity");
        intent.putExtra("loginCode", 0);
        intent.putExtra("days", 3);
        intent.putExtra("credits", 15);
        if (next != null) {
            intent.putExtra("nextActivity", next);
        }
        return Robolectric.buildActivity(GuideAdsActivity.class, intent).setup().get();
    }

    /** Serves an ad with this image and link, starts the screen and waits until the ad has come. */
    private GuideAdsActivity startWithAd(String img, String link, String next) throws Exception {
        // The link is encoded with Gson, so the quotes in a JSON link (used for the class-name
        // form) stay valid inside the seed JSON.
        server.setSeed("guide_ad", new Gson().fromJson("{\"img\":\"img/" + img + "\",\"linkurl\":" + new Gson().toJson(link) + "}", JsonObject.class));
        GuideAdsActivity a = start(next);
        waitUntil(() -> img.equals(SpUtils.getString(app, "GUIDE_AD_STORE_NAME")));
        return a;
    }

    private void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void adLoadsThenCountdownOpensNextWithExtras() throws Exception {
        GuideAdsActivity a = start("MainActivity");
        // Without a seed the server's default ad is used. Its name and link are stored, and the
        // image file is written to storage.
        waitUntil(() -> "guide_ad_2024.png".equals(SpUtils.getString(app, "GUIDE_AD_STORE_NAME")));
        assertEquals("packagedetail/41", SpUtils.getString(app, "GUIDE_AD_STORE_LINKURL"));
        File saved = new File(StoragePaths.getStorageDir(), "guide_ad_2024.png");
        waitUntil(saved::exists);
        // At 3 s nothing has opened yet. After 1.1 s more (4.1 s in all) the countdown has ended
        // and the next screen starts.
        idle(3000);
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(1100);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The countdown passes all four splash extras on to the next screen.
        assertEquals("SplashActivity", next.getStringExtra("from"));
        assertEquals(0, next.getIntExtra("loginCode", -1));
        assertEquals(3, next.getIntExtra("days", 0));
        assertEquals(15, next.getIntExtra("credits", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void skipOpensNamedScreenAtOnce() throws Exception {
        GuideAdsActivity a = start("GuideActivity");
        a.tvSkip.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // Skipping to GuideActivity sends no extras at all.
        assertNull(next.getExtras());
        assertTrue(a.isFinishing());

        GuideAdsActivity login = start("LoginActivity");
        login.tvSkip.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(login));

        GuideAdsActivity unnamed = start(null);
        unnamed.tvSkip.performClick();
        // Without a nextActivity name, skip falls back to DownloadListActivity.
        assertEquals(DownloadListActivity.class.getName(), nextStarted(unnamed));
    }

    @Test
    public void tapOpensTheAdLinkByItsForm() throws Exception {
        GuideAdsActivity pkg = start("GuideActivity");
        // Waiting for any stored name means the default ad, with link packagedetail/41, is in
        // place.
        waitUntil(() -> SpUtils.getString(app, "GUIDE_AD_STORE_NAME") != null);
        pkg.ivBg.performClick();
        Intent intent = shadowOf(pkg).getNextStartedActivity();
        assertEquals(PackageDetailActivity.class.getName(), intent.getComponent().getClassName());
        // A packagedetail/<n> link opens PackageDetailActivity with n as sid, and the ad screen
        // finishes.
        assertEquals("41", intent.getStringExtra("sid"));
        assertEquals("SplashActivity", intent.getStringExtra("from"));
        assertTrue(pkg.isFinishing());

        GuideAdsActivity course = startWithAd("ad2.png", "coursedetail/31", "GuideActivity");
        course.ivBg.performClick();
        intent = shadowOf(course).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        // A coursedetail/<n> link opens VideoDetailActivity with n as cid.
        assertEquals("31", intent.getStringExtra("cid"));

        GuideAdsActivity web = startWithAd("ad3.png", "web/package?id=42", "MainActivity");
        web.ivBg.performClick();
        intent = shadowOf(web).getNextStartedActivity();
        assertEquals(WebDisActivity.class.getName(), intent.getComponent().getClassName());
        // Any other link opens WebDisActivity with the server base URL prepended. The next
        // screen's name and the splash extras are passed along so the web page can continue to it.
        assertEquals(server.baseUrl() + "web/package?id=42", intent.getStringExtra("jump_url"));
        assertEquals("guideAds", intent.getStringExtra("fromType"));
        assertEquals("MainActivity", intent.getStringExtra("nextActivity"));
        assertEquals(3, intent.getBundleExtra("bundleForMain").getInt("days"));

        // A JSON link naming an Android class opens that class directly, with no extras.
        GuideAdsActivity cls = startWithAd("ad4.png",
                "{\"Android\":{\"className\":\"com.valrira.sevenmath.activity.MyCourseActivity\"}}", "GuideActivity");
        cls.ivBg.performClick();
        intent = shadowOf(cls).getNextStartedActivity();
        assertEquals(MyCourseActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getExtras());

        // An unrecognised form does nothing on tap. The countdown still runs and then opens the
        // next screen.
        GuideAdsActivity unknown = startWithAd("ad5.png", "live/7", "GuideActivity");
        unknown.ivBg.performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertFalse(unknown.isFinishing());
        idle(4100);
        assertEquals(GuideActivity.class.getName(), nextStarted(unknown));
    }

    @Test
    public void cachedAdWhenServerFailsOrOffline() throws Exception {
        SpUtils.putString(app, "GUIDE_AD_STORE_NAME", "old.png");
        SpUtils.putString(app, "GUIDE_AD_STORE_LINKURL", "coursedetail/7");
        // Replacing base_url and resetting ApiClient, so that it is rebuilt, sends the ad request
        // to that address, where it fails.
        SpUtils.putString(app, "base_url", "http://127.0.0.1:1/");
        ApiClient.reset();
        GuideAdsActivity failed = start("GuideActivity");
        // The failing request takes real time, so the loop advances both the looper and wall-clock
        // time, for up to 10 s, until the countdown opens the next screen.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(failed).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            idle(1000);
            Thread.sleep(10);
        }
        assertEquals(GuideActivity.class.getName(), nextStarted(failed));

        // With the network set off, a tap uses the cached link coursedetail/7, and the stored name
        // stays old.png.
        setNetwork(-1);
        GuideAdsActivity offline = start("GuideActivity");
        offline.ivBg.performClick();
        Intent intent = shadowOf(offline).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("cid"));
        assertEquals("old.png", SpUtils.getString(app, "GUIDE_AD_STORE_NAME"));
    }
}
