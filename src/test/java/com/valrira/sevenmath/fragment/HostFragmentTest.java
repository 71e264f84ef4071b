/*
 * Drives HostFragment inside a real MainActivity under Robolectric, against the AppTestBase
 * server, and checks the banner, the hot and free course lists, the free-chapter claim dialog, the
 * daily task dialog and the resume snackbar. host() builds the activity, hides the home tab at
 * FragmentSwitcher:0 and adds a fresh HostFragment over it, then waits for its data, so every test
 * starts from a loaded screen. The banner, touch, snackbar, started-intent and dialog-count
 * helpers come from NewHostFragmentTest, so both home screens are held to the same checks.
 */
package com.valrira.sevenmath.fragment;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.activity.MainActivity;
import com.valrira.sevenmath.activity.MyCourseActivity;
import com.valrira.sevenmath.bean.ZeroPriceCourseBean;
import com.valrira.sevenmath.net.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import prefs.SpUtils;
import utils.DensityUtil;

import static com.valrira.sevenmath.fragment.NewHostFragmentTest.pull;
import static com.valrira.sevenmath.fragment.NewHostFragmentTest.snackbar;
import static com.valrira.sevenmath.fragment.NewHostFragmentTest.started;
import static com.valrira.sevenmath.fragment.NewHostFragmentTest.tapBanner;
import static com.valrira.sevenmath.fragment.NewHostFragmentTest.taskDialogs;
import static com.valrira.sevenmath.fragment.NewHostFragmentTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HostFragmentTest extends AppTestBase {
    private MainActivity main;

    /**
     * Login must come before MainActivity is built, because the next wait expects the home tab's
     * task dialog only when logged in.
     */
    private HostFragment host(boolean firstRun, boolean loggedIn) throws Exception {
        if (loggedIn) {
            login();
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // taskDialogs counts every matching dialog shown so far, so this pins the home tab's own
        // dialog (1 logged in, 0 logged out) before HostFragment can add another.
        waitUntil(() -> SpUtils.getString(app, "wx_id") != null && taskDialogs() == (loggedIn ? 1 : 0));
        // Clearing the stored last day lets the once-a-day task dialog fire again for
        // HostFragment, which is why logged-in tests later see a count of 2.
        SpUtils.putInt(app, "SHOW_TASKSUC_DIALOG_LASTDAY", 0);
        // The flag is stored as the opposite of firstRun, and the wait below needs it true again,
        // so a first run has finished its first-run pass before the test goes on.
        SpUtils.putBoolean(app, "IS_NOT_FIRST_RUN", !firstRun);
        HostFragment f = new HostFragment();
        // The home tab is hidden so only the added HostFragment shows in flContainer.
        main.getSupportFragmentManager().beginTransaction()
                .hide(main.getSupportFragmentManager().findFragmentByTag("FragmentSwitcher:0"))
                .add(R.id.flContainer, f).commitNow();
        // Four hot courses and at least one laid-out free course mean both list replies have been
        // bound.
        waitUntil(() -> f.mlvHotCourse.getCount() == 4 && f.rvTasteCourse.getChildCount() > 0
                && SpUtils.getBoolean(app, "IS_NOT_FIRST_RUN"));
        return f;
    }

    /**
     * A synchronous call to the free-chapter endpoint, so asserts read the server's have_buy state
     * rather than what the dialog shows.
     */
    private static List<ZeroPriceCourseBean.DataEntity> freeChapters() throws Exception {
        return ApiClient.getApiService().getFreeChapter().execute().body().getData();
    }

    @Test
    public void hostShowsServerDataAndRoutesTaps() throws Exception {
        HostFragment f = host(false, true);
        // The banner height is (screen width − 30 dp) × 0.515, truncated by the int cast; e.g. a
        // 320 px wide screen at 1 px per dp gives 290 × 0.515 = 149.35, so 149.
        assertEquals((int) ((app.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(app, 30)) * 0.515f),
                f.cbFragmentMyIndex.getLayoutParams().height);
        ViewPager pager = (ViewPager) f.cbFragmentMyIndex.getChildAt(0);
        // Four ads times 300 gives 1200 pages, which is what lets tapBanner land on page 600 + i
        // in the middle.
        assertEquals(4 * 300, pager.getAdapter().getCount());
        assertEquals(4, f.rvTasteCourse.getAdapter().getItemCount());
        assertNull(shownDialogWith(R.id.tv_get_free_course_num));
        // Two counts the home tab's dialog plus HostFragment's own, shown after host() cleared the
        // stored day.
        waitUntil(() -> taskDialogs() == 2 && snackbar(f.clSnackbar) != null);
        snackbar(f.clSnackbar).findViewById(R.id.snackbar_action).performClick();
        assertEquals("VideoDetailActivity 10002", started(main, "vid"));
        f.mlvHotCourse.performItemClick(null, 0, 0);
        assertEquals("VideoDetailActivity 13", started(main, "cid"));
        // While refreshing the layout is pulled open (negative scrollY), and it returns to 0 once
        // the reload has been handled.
        pull(f.crlRefresh);
        assertTrue(f.crlRefresh.getScrollY() < 0);
        waitUntil(() -> f.crlRefresh.getScrollY() == 0);
        // Here the third ad goes to PackageWebActivity with the server package URL in jump_url.
        String[] expected = {"PackageDetailActivity 41", "VideoDetailActivity 11",
                "PackageWebActivity " + server.baseUrl() + "web/package?id=42", "VideoDetailActivity 31"};
        String[] keys = {"sid", "cid", "jump_url", "cid"};
        for (int i = 0; i < 4; i++) {
            tapBanner(pager, i);
            assertEquals(expected[i], started(main, keys[i]));
        }
        // A down and up at (40, 40) fall on the first free-course row, which starts the
        // full-screen player with its pl_id.
        touch(f.rvTasteCourse, MotionEvent.ACTION_DOWN, 40, 40);
        touch(f.rvTasteCourse, MotionEvent.ACTION_UP, 40, 40);
        assertEquals("VideoFullActivity 7a1c0e01a1", started(main, "pl_id"));
        f.llCustomerService.performClick();
        Dialog service = shownDialogWith(R.id.tv_wechat_id);
        assertEquals("微信号：sevenmath_kf01", ((TextView) service.findViewById(R.id.tv_wechat_id)).getText().toString());
    }

    @Test
    public void freeChapterClaimSubmitsQuickPaysAndCounts() throws Exception {
        HostFragment f = host(true, true);
        // On a first run the claim dialog opens by itself and counts two unclaimed chapters.
        Dialog d = shownDialogWith(R.id.tv_get_free_course_num);
        TextView count = d.findViewById(R.id.tv_get_free_course_num);
        assertEquals("您有2个免费课程可领取", count.getText().toString());
        View mine = d.findViewById(R.id.tv_my_zero_price_course);
        // The link to the user's free courses stays hidden until something has been claimed.
        assertFalse(mine.getVisibility() == View.VISIBLE);
        RecyclerView list = d.findViewById(R.id.rv_get_free_course);
        // Claiming the first row drops the count to 1, shows the link, sets firstBuy and marks
        // only that chapter as bought on the server.
        list.getChildAt(0).performClick();
        waitUntil(() -> "您有1个免费课程可领取".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertTrue(SpUtils.getBoolean(app, "firstBuy"));
        assertEquals(1, freeChapters().get(0).getHave_buy());
        assertEquals(0, freeChapters().get(1).getHave_buy());
        // Tapping the claimed row again no longer claims; it opens MyCourseActivity.
        list.getChildAt(0).performClick();
        assertEquals(MyCourseActivity.class.getName(), nextStarted(main));
        d.findViewById(R.id.iv_cancel).performClick();
        assertFalse(d.isShowing());
        // The header icon shows the same dialog object again.
        f.ivShowFreeCourseDialog.performClick();
        assertTrue(d.isShowing());
    }

    @Test
    public void repliesThatComeAfterTheOldHomeHasGoneDoNothing() throws Exception {
        HostFragment f = host(false, true);
        waitUntil(() -> taskDialogs() == 2);
        SpUtils.putInt(app, "SHOW_TASKSUC_DIALOG_LASTDAY", 0);
        main.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        // initListeners restarts the removed fragment's requests; even with the day cleared, the
        // count must stay at 2, so replies reaching a detached fragment do nothing.
        f.initListeners();
        // The sleep gives those replies time to arrive before the count is read.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(2, taskDialogs());
    }

    @Test
    public void claimRefusedWhenLoggedOut() throws Exception {
        HostFragment f = host(true, false);
        // Logged out, tapping a row is refused with the login toast and changes neither the count,
        // the task dialogs nor the snackbar.
        Dialog d = shownDialogWith(R.id.tv_get_free_course_num);
        ((RecyclerView) d.findViewById(R.id.rv_get_free_course)).getChildAt(1).performClick();
        waitUntil(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您有2个免费课程可领取", ((TextView) d.findViewById(R.id.tv_get_free_course_num)).getText().toString());
        assertEquals(0, taskDialogs());
        assertNull(snackbar(f.clSnackbar));
    }
}
