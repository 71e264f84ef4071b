/*
 * Tests the home tab NewHostFragment, found under FragmentSwitcher:0 in MainActivity, against the
 * test server: banners, free courses, grade tabs, pull-to-refresh, the daily task dialog, the
 * last-video snackbar, network checks before playback and the customer-service dialog. start()
 * builds the activity and waits until the tabs, the free-course list and wx_id are loaded. Its
 * static helpers for touches, pulls, banner taps, started intents, snackbars and task-dialog
 * counts are shared with HostFragmentTest. Intents are often peeked first to read other extras and
 * then consumed by started(), so each check sees only its own launch.
 */
package com.valrira.sevenmath.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.activity.ExerciseOnceDayActivity;
import com.valrira.sevenmath.activity.MainActivity;
import com.valrira.sevenmath.activity.SettingActivity;
import com.valrira.sevenmath.activity.VideoFullActivity;
import com.valrira.sevenmath.bean.PersonalBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adapter.CoursePagerAdapter;
import prefs.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewHostFragmentTest extends AppTestBase {
    private MainActivity main;

    private NewHostFragment start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewHostFragment f = (NewHostFragment) main.getSupportFragmentManager().findFragmentByTag("FragmentSwitcher:0");
        // Three grade tabs, at least one laid-out free-course row and a stored wx_id mean the
        // startup replies have been applied.
        waitUntil(() -> f.tabCourse.getTabCount() == 3 && f.rvTasteCourse.getChildCount() > 0
                && SpUtils.getString(app, "wx_id") != null);
        return f;
    }

    /**
     * Down time and event time are both the current uptime with no meta state; the event goes
     * through dispatchTouchEvent so the view's own touch handling runs, and it is recycled because
     * MotionEvent.obtain draws from a pool.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A down at y = 60 and moves to 100 and then 300 drag 240 px straight down at x = 160, after
     * which the up releases the layout; the tests expect it to be refreshing at that point.
     */
    static void pull(View refreshLayout) {
        touch(refreshLayout, MotionEvent.ACTION_DOWN, 160, 60);
        touch(refreshLayout, MotionEvent.ACTION_MOVE, 160, 100);
        touch(refreshLayout, MotionEvent.ACTION_MOVE, 160, 300);
        touch(refreshLayout, MotionEvent.ACTION_UP, 160, 300);
    }

    /**
     * (40, 40) lies inside the first laid-out free-course row, so the pair reads as a tap on it.
     */
    private void tapFirstFreeCourse(NewHostFragment f) {
        touch(f.rvTasteCourse, MotionEvent.ACTION_DOWN, 40, 40);
        touch(f.rvTasteCourse, MotionEvent.ACTION_UP, 40, 40);
    }

    /** The next started activity's simple name and its extra under key. */
    static String started(Activity a, String key) {
        // Returns null when nothing was started. The greedy pattern strips everything up to the
        // last dot, giving e.g. VideoDetailActivity 10002; a missing extra prints as null. The
        // intent is consumed.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + i.getStringExtra(key);
    }

    /** Turns the banner to item i of its list and taps the page shown. */
    static void tapBanner(ViewPager pager, int i) {
        // The pager holds the 4 ads 300 times; 4 × 150 = 600 is the middle and a multiple of 4, so
        // page 600 + i shows ad i when pages repeat the ads in order. No smooth scroll, so the
        // page is current at once.
        pager.setCurrentItem(4 * 150 + i, false);
        // Idling the looper lets the pager lay out its pages for the new position.
        shadowOf(Looper.getMainLooper()).idle();
        for (int c = 0; c < pager.getChildCount(); c++) {
            // The page whose left edge equals the pager's scroll offset is the one in view; its
            // neighbours sit a page width away.
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                pager.getChildAt(c).performClick();
            }
        }
    }

    /**
     * Only direct children are searched; the first Snackbar layout found is returned, or null.
     */
    static View snackbar(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof Snackbar.SnackbarLayout) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * getShownDialogs keeps every dialog shown during the test, dismissed or not, so this counts
     * each showing of the task-success dialog, matched by its exact message.
     */
    static int taskDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage())
                    .equals("恭喜你今天完成了2个任务，获得20积分")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void homeShowsServerDataAndPullRefreshReloads() throws Exception {
        login();
        NewHostFragment f = start();
        ViewPager bannerPager = (ViewPager) f.banner.getChildAt(0);
        // Four ads, four free courses and three grade tabs, the first page listing three chapters
        // whose third is the free trial.
        assertEquals(4 * 300, bannerPager.getAdapter().getCount());
        assertEquals(4, f.rvTasteCourse.getAdapter().getItemCount());
        assertEquals("正数和负数的概念", ((TextView) f.rvTasteCourse.getChildAt(0).findViewById(R.id.tv_course_title)).getText());
        assertEquals("七年级", f.tabCourse.getTabAt(0).getText());
        assertEquals("九年级", f.tabCourse.getTabAt(2).getText());
        ListView chapters = (ListView) f.vpCourse.getChildAt(0);
        assertEquals(3, chapters.getCount());
        assertEquals("一元一次方程（免费体验）", chapters.getItemAtPosition(2));
        // The course pager follows the selected tab.
        f.tabCourse.getTabAt(2).select();
        waitUntil(() -> f.vpCourse.getCurrentItem() == 2);

        CoursePagerAdapter pages = (CoursePagerAdapter) f.vpCourse.getAdapter();
        // The first page fragment is kept before the pull; after the refresh the adapter returns a
        // different one while the tab count stays at 3, so reloading replaces pages rather than
        // adding to them.
        Fragment firstPage = pages.getItem(0);
        pull(f.crlRefresh);
        assertTrue(f.crlRefresh.getScrollY() < 0);
        waitUntil(() -> f.crlRefresh.getScrollY() == 0);
        assertNotSame(firstPage, pages.getItem(0));
        assertEquals(3, f.tabCourse.getTabCount());

        // peekNextStartedActivity leaves the intent queued, so extraData is read before started()
        // consumes it.
        f.ivOneyuanBuy.performClick();
        Intent buy = shadowOf(main).peekNextStartedActivity();
        assertEquals("oneyuanbuy", buy.getStringExtra("extraData"));
        assertEquals("WebDisActivity http://activity.example/oneYuanBuyDetail/#/?id=348", started(main, "jump_url"));
        f.rlPractice.performClick();
        assertEquals(ExerciseOnceDayActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void profileGivesTaskDialogOnceADayAndLastVideoSnackbar() throws Exception {
        login();
        NewHostFragment f = start();
        // One task dialog from the tab's first showing.
        waitUntil(() -> taskDialogs() == 1);
        assertEquals("小七同学", ((PersonalBean) SpUtils.getObject(app, "USER_DATA")).getNick());
        waitUntil(() -> snackbar(f.clSnackbar) != null);
        View bar = snackbar(f.clSnackbar);
        assertEquals("您上次退出时正在观看《用正负数表示相反意义的量》，继续观看?",
                ((TextView) bar.findViewById(R.id.snackbar_text)).getText().toString());
        // The action opens the video detail with both the cid and vid of the last watched video.
        bar.findViewById(R.id.snackbar_action).performClick();
        Intent detail = shadowOf(main).peekNextStartedActivity();
        assertEquals("1", detail.getStringExtra("cid"));
        assertEquals("VideoDetailActivity 10002", started(main, "vid"));
        // Shown again, the tab fetches the profile again; the dialog waits for the next day.
        main.llOrbit.performClick();
        main.llHost.performClick();
        // The pause lets the repeated profile reply arrive, so a count still at 1 shows it brought
        // no second dialog.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(1, taskDialogs());
    }

    @Test
    public void repliesThatComeAfterTheHomeHasGoneDoNothing() throws Exception {
        login();
        NewHostFragment f = start();
        waitUntil(() -> taskDialogs() == 1);
        // With the stored day cleared a live fragment would show the dialog again; calling
        // initListeners on the removed fragment restarts its requests, and the count staying at 1
        // shows replies to a detached fragment are dropped.
        SpUtils.putInt(app, "SHOW_TASKSUC_DIALOG_LASTDAY", 0);
        main.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        f.initListeners();
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(1, taskDialogs());
    }

    @Test
    public void loggedOutHomeLoadsWithoutProfileOrSnackbarAndFailedLoadToasts() throws Exception {
        // Without login no profile is fetched: no task dialog, no snackbar and no cached
        // USER_DATA.
        NewHostFragment f = start();
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(0, taskDialogs());
        assertNull(snackbar(f.clSnackbar));
        assertNull(SpUtils.getObject(app, "USER_DATA"));
        // With the server stopped the refresh fails and toasts, and the tabs loaded before stay at
        // 3.
        server.stop();
        f.onRefresh();
        waitUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, f.tabCourse.getTabCount());
    }

    @Test
    public void bannerTapsRouteByType() throws Exception {
        NewHostFragment f = start();
        ViewPager pager = (ViewPager) f.banner.getChildAt(0);
        // Ads route by type: one to PackageDetailActivity by sid, two to VideoDetailActivity by
        // cid and one to WebDisActivity, whose jump_type extra holds the text sid=42 while its URL
        // goes in jump_url.
        String[] expected = {"PackageDetailActivity 41", "VideoDetailActivity 11", "WebDisActivity sid=42",
                "VideoDetailActivity 31"};
        String[] keys = {"sid", "cid", "jump_type", "cid"};
        for (int i = 0; i < 4; i++) {
            tapBanner(pager, i);
            Intent intent = shadowOf(main).peekNextStartedActivity();
            assertEquals(expected[i], started(main, keys[i]));
            if (i == 2) {
                assertEquals(server.baseUrl() + "web/package?id=42", intent.getStringExtra("jump_url"));
            }
        }
    }

    @Test
    public void bannerPlaceholderWithoutAdsStartsNothing() throws Exception {
        // With the ads seed emptied, tapping the first banner position must start nothing.
        server.setSeed("ads", new JsonArray());
        NewHostFragment f = start();
        tapBanner((ViewPager) f.banner.getChildAt(0), 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void freeCourseTapChecksTheNetwork() throws Exception {
        NewHostFragment f = start();
        // On the starting network the tap plays at once, passing share id, title and picture URL
        // along with pl_id.
        tapFirstFreeCourse(f);
        Intent play = shadowOf(main).peekNextStartedActivity();
        assertEquals("VideoFullActivity 7a1c0e01a1", started(main, "pl_id"));
        assertEquals("10001", play.getStringExtra("shareId"));
        assertEquals("正数和负数的概念", play.getStringExtra("title"));
        assertEquals(server.baseUrl() + "img/syn301.png", play.getStringExtra("picUrl"));

        // On mobile data with CARD_NET_SWITCH unset the tap only asks; the positive button opens
        // SettingActivity and dismisses the question.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        tapFirstFreeCourse(f);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前无wifi，是否允许用流量播放", shadowOf(ask).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(main));
        assertFalse(ask.isShowing());

        // With the switch stored as true, mobile playback starts at once and only warns with a
        // toast.
        SpUtils.putBoolean(app, "CARD_NET_SWITCH", true);
        tapFirstFreeCourse(f);
        assertEquals(VideoFullActivity.class.getName(), nextStarted(main));
        assertEquals("您正在使用流量观看", ShadowToast.getTextOfLatestToast());

        // After setNetwork(-1) the tap starts nothing and only toasts.
        setNetwork(-1);
        tapFirstFreeCourse(f);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceShowsAndCopiesTheWeChatId() throws Exception {
        NewHostFragment f = start();
        // Opening the dialog copies the id to the clipboard; with no chat app installed both jump
        // rows just toast, and only iv_close dismisses it.
        f.ivService.performClick();
        Dialog d = shownDialogWith(R.id.tv_wechat_id);
        assertEquals("微信号：sevenmath_kf01", ((TextView) d.findViewById(R.id.tv_wechat_id)).getText().toString());
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("sevenmath_kf01", cm.getPrimaryClip().getItemAt(0).getText().toString());
        d.findViewById(R.id.ll_jump_wechat).performClick();
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.ll_jump_qq).performClick();
        assertEquals("未检测到QQ，请先安装QQ~", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        d.findViewById(R.id.iv_close).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void customerServiceFallsBackToDefaultIdAndOpensQq() throws Exception {
        NewHostFragment f = start();
        // A stored wx_id of "0" makes the dialog show the fallback id.
        SpUtils.putString(app, "wx_id", "0");
        PackageInfo qq = new PackageInfo();
        // A package named com.tencent.tim also passes the qq row's check, so the row opens the
        // chat intent and closes the dialog.
        qq.packageName = "com.tencent.tim";
        shadowOf(app.getPackageManager()).installPackage(qq);
        f.ivService.performClick();
        Dialog d = shownDialogWith(R.id.tv_wechat_id);
        assertEquals("微信号：sevenmath_kefu", ((TextView) d.findViewById(R.id.tv_wechat_id)).getText().toString());
        d.findViewById(R.id.ll_jump_qq).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000000", chat.getDataString());
        assertFalse(d.isShowing());
        // The next tap shows the same dialog object again.
        f.ivService.performClick();
        assertTrue(d.isShowing());
    }
}
