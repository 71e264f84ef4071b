/*
 * Exercises MainActivity's tab switching, the daily login tip, the new-user coupon, exit by
 * pressing back twice, and tab choice by new intent. fromSplash builds the intent the splash
 * screen sends, with login code, streak days and credits. current idles the main looper so pending
 * fragment transactions run, then returns the first BaseFragment that is not hidden, which is the
 * visible tab. Every test logs in first.
 */
package com.valrira.sevenmath.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.fragment.MineFragment;
import com.valrira.sevenmath.fragment.NewHostFragment;
import com.valrira.sevenmath.fragment.OrbitFragment;
import com.valrira.sevenmath.fragment.SyncCourseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.base.BaseFragment;
import prefs.SpUtils;
import utils.TimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    private Intent fromSplash(int loginCode, int days) {
        return new Intent(app, MainActivity.class).putExtra("from", "SplashActivity")
                .putExtra("loginCode", loginCode).putExtra("days", days).putExtra("credits", 15);
    }

    private Fragment current(MainActivity a) {
        // Fragment transactions are committed asynchronously, so idling first makes the list
        // reflect the last click.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchAndLoginTipAndContactSaved() throws Exception {
        login();
        final MainActivity a = Robolectric.buildActivity(MainActivity.class, fromSplash(0, 3)).setup().get();
        // Login code 0 with a day count shows the tip dialog, holding the days and credits from
        // the intent.
        Dialog tip = shownDialogWith(R.id.tv_days);
        assertTrue(tip.isShowing());
        assertEquals("3", ((TextView) tip.findViewById(R.id.tv_days)).getText().toString());
        assertEquals("15", ((TextView) tip.findViewById(R.id.tv_cridits)).getText().toString());
        // The tip closes by itself within 3.6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertFalse(tip.isShowing());
        // The wx_id value is fetched and saved in the background, so the test waits until it
        // appears.
        waitUntil(() -> "sevenmath_kf01".equals(SpUtils.getString(app, "wx_id")));
        assertTrue(current(a) instanceof NewHostFragment);
        a.llOrbit.performClick();
        assertTrue(current(a) instanceof OrbitFragment);
        a.llMyCourse.performClick();
        assertTrue(current(a) instanceof SyncCourseFragment);
        a.llMine.performClick();
        assertTrue(current(a) instanceof MineFragment);
        // The selected state follows the chosen tab and is cleared when another tab is chosen.
        assertTrue(a.llMine.isSelected());
        a.llHost.performClick();
        assertTrue(current(a) instanceof NewHostFragment);
        assertFalse(a.llMine.isSelected());
    }

    @Test
    public void loginTipOnlyOnceADayForReturningUsers() throws Exception {
        login();
        // Days 1 with code 0 and login code -1 both show no tip. Days 2 with code 0 shows one and
        // records today in LAST_TIPS_SHOW_TIME.
        Robolectric.buildActivity(MainActivity.class, fromSplash(0, 1)).setup();
        Robolectric.buildActivity(MainActivity.class, fromSplash(-1, 5)).setup();
        assertNull(shownDialogWith(R.id.tv_days));
        Robolectric.buildActivity(MainActivity.class, fromSplash(0, 2)).setup();
        Dialog tip = shownDialogWith(R.id.tv_days);
        assertTrue(tip.isShowing());
        assertEquals(TimeUtils.getCurrentDay(), SpUtils.getInt(app, "LAST_TIPS_SHOW_TIME"));
        // A second start on the same day shows no new dialog: the latest dialog with tv_days is
        // still the first one.
        Robolectric.buildActivity(MainActivity.class, fromSplash(0, 2)).setup();
        assertEquals(tip, shownDialogWith(R.id.tv_days));
    }

    @Test
    public void newUserCouponExchangesAllCourses() throws Exception {
        login();
        MainActivity a = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("newUser", true)).setup().get();
        Dialog coupon = shownDialogWith(R.id.iv_coupon_dialog_enter);
        coupon.findViewById(R.id.iv_coupon_dialog_enter).performClick();
        // Entering the coupon exchanges all courses for 7 days and opens MyCourseActivity with
        // that action. The dialog closes only after the server agrees.
        waitUntil(() -> !coupon.isShowing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("exchangeAllCourse", next.getStringExtra("action"));
        assertEquals("7", next.getStringExtra("exchangeDay"));
        // A second exchange is refused by the server: the dialog (reopened by a new intent) stays.
        a.onNewIntent(new Intent(app, MainActivity.class).putExtra("newUser", true));
        assertTrue(coupon.isShowing());
        coupon.findViewById(R.id.iv_coupon_dialog_enter).performClick();
        waitUntil(() -> "兑换失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(coupon.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        coupon.findViewById(R.id.iv_coupon_dialog_cancel).performClick();
        assertFalse(coupon.isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        login();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting past the 2 s window turns the next back press into a new first press. Only the
        // third press, within 2 s of the second, exits.
        Thread.sleep(2100);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void newIntentWithTabFragmentOpensCourseTab() throws Exception {
        login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        c.newIntent(new Intent(app, MainActivity.class));
        assertTrue(current(a) instanceof NewHostFragment);
        // TabFragment 1 selects the course tab and passes subject and needSelect to the fragment
        // as arguments. The earlier new intent without it kept the home tab.
        c.newIntent(new Intent(app, MainActivity.class).putExtra("TabFragment", 1).putExtra("subject", 2)
                .putExtra("needSelect", true));
        Fragment f = current(a);
        assertTrue(f instanceof SyncCourseFragment);
        assertEquals(2, f.getArguments().getInt("subject"));
        assertTrue(f.getArguments().getBoolean("needSelect"));
        assertTrue(a.llMyCourse.isSelected());
    }
}
