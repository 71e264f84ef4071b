/*
 * Runs the synced-course tab inside MainActivity against the test server and checks its behaviour.
 * The version and grade saved in the "lock" preferences choose the course, and popup pickers
 * change them. Chapter tabs scroll the list, and a buy panel with three periods starts an order
 * that is then paid in coins. The tests also cover exercise links and video downloads, including
 * permissions, the mobile-data setting, the bitrate dialog, the download database, the file and
 * the notification. openCourseTab gives every test its MainActivity and fragment. Rows are found
 * by their titles or by the views shown on screen, so the tests do not depend on fixed adapter
 * positions.
 */
package com.valrira.sevenmath.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.activity.BuyOrderInfoActivity;
import com.valrira.sevenmath.activity.ConfirmOrderActivity;
import com.valrira.sevenmath.activity.DownloadListActivity;
import com.valrira.sevenmath.activity.ExerciseOnlineActivity;
import com.valrira.sevenmath.activity.MainActivity;
import com.valrira.sevenmath.activity.SettingActivity;
import com.valrira.sevenmath.adapter.RvSynCourseAdapter2;
import com.valrira.sevenmath.bean.OrderInfoBean;
import com.valrira.sevenmath.net.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import db.DownloadDbHelper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SyncCourseFragmentTest extends AppTestBase {
    private MainActivity main;
    private SyncCourseFragment f;

    /**
     * The tab's fragment is looked up by tag after the click, so the wait polls the manager and
     * also needs the RecyclerView's adapter. The last 100 ms idle lets the rows lay out, so
     * findViewByPosition and videoRow can see them.
     */
    private void openCourseTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.llMyCourse.performClick();
        waitUntil(() -> (f = (SyncCourseFragment) main.getSupportFragmentManager().findFragmentByTag("FragmentSwitcher:1")) != null
                && f.rvSynCourse.getAdapter() != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private RvSynCourseAdapter2 adapter() {
        return (RvSynCourseAdapter2) f.rvSynCourse.getAdapter();
    }

    /**
     * Sends a down/up pair at the cell's centre through the RecyclerView, the path a finger tap
     * takes, rather than calling performClick on the cell.
     */
    private void tapCell(RecyclerView rv, int position) {
        View cell = rv.getLayoutManager().findViewByPosition(position);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Searches only the attached children, so the row must be on screen. The idle first lets any
     * pending layout finish, and a missing row fails the test.
     */
    private View videoRow(String name) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < f.rvSynCourse.getChildCount(); i++) {
            View row = f.rvSynCourse.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_video_name);
            if (title != null && title.getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the grid of the most recent popup, so after a tap opens another popup the next call
     * sees the new one.
     */
    private RecyclerView shownPopupGrid() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.recyclerView_courseversion);
    }

    private String cellText(RecyclerView rv, int position) {
        return text(rv.getLayoutManager().findViewByPosition(position), R.id.tv_pop_name);
    }

    /** The order page the tab started, paid by coins (the seed user has enough). */
    private BuyOrderInfoActivity payByCoins(Intent started) throws Exception {
        final BuyOrderInfoActivity b = Robolectric.buildActivity(BuyOrderInfoActivity.class, started).setup().get();
        // A filled-in price shows that the order details have loaded before the order is
        // submitted.
        waitUntil(() -> b.tvPrice.getText().length() > 0);
        b.tvSubmitOrder.performClick();
        ConfirmOrderActivity.getPayDialog(b).findViewById(R.id.btn_sure).performClick();
        // The order page finishing is the sign of payment. Tests then pass its result code and
        // intent back to MainActivity.
        waitUntil(b::isFinishing);
        return b;
    }

    private void ownAllCourses() throws Exception {
        // Gives the seed user every course, so download tests get past the purchase check.
        ApiClient.getApiService().exchangeAllCouese("310").execute();
    }

    @Test
    public void loadsCourseOfSavedVersionAndGrade() throws Exception {
        login();
        // Saved before the activity starts, so the first load uses version 1 and grade 8.
        app.getSharedPreferences("lock", Context.MODE_PRIVATE).edit().putInt("syn_version_id", 1).putInt("syn_grade_id", 8).commit();
        openCourseTab();
        assertEquals("人教版", f.tvSynVersionStr.getText().toString());
        assertEquals("八年级", f.tvSynGradeStr.getText().toString());
        assertEquals(2, f.tlSynModule.getTabCount());
        assertEquals("全等三角形", f.tlSynModule.getTabAt(1).getText().toString());
        assertEquals("第1节 三角形", adapter().getDataList().get(0).getData().getName());
        // The buy button shows because this user has not bought the course.
        assertEquals(View.VISIBLE, f.flSynGoBuy.getVisibility());
    }

    @Test
    public void unmatchedSavedChoiceToasts() throws Exception {
        // Version 2 offers only grade 7 (see versionThenGradeReloadsCourse), so grade 8 matches
        // nothing. No login is needed to get the toast.
        app.getSharedPreferences("lock", Context.MODE_PRIVATE).edit().putInt("syn_version_id", 2).putInt("syn_grade_id", 8).commit();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.llMyCourse.performClick();
        waitUntil(() -> "暂时未匹配到课程".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void versionThenGradeReloadsCourse() throws Exception {
        login();
        openCourseTab();
        // With no saved choice, the grade label shows grade seven.
        assertEquals("七年级", f.tvSynGradeStr.getText().toString());
        f.llSynVersion.performClick();
        RecyclerView versions = shownPopupGrid();
        assertEquals(2, versions.getAdapter().getItemCount());
        assertEquals("人教版", cellText(versions, 0));
        assertEquals("北师大版", cellText(versions, 1));
        // Picking version 2 opens a separate grade popup and sets the grade label to its
        // placeholder until a grade is chosen.
        tapCell(versions, 1);
        RecyclerView grades = shownPopupGrid();
        assertTrue(grades != versions);
        assertEquals("年级", f.tvSynGradeStr.getText().toString());
        assertEquals(1, grades.getAdapter().getItemCount());
        // Choosing the only grade reloads the chapter tabs. The prefs then hold 2 and 7, so the
        // next start uses them.
        tapCell(grades, 0);
        waitUntil(() -> "丰富的图形世界".equals(String.valueOf(f.tlSynModule.getTabAt(0).getText())));
        assertEquals("北师大版", f.tvSynVersionStr.getText().toString());
        assertEquals("七年级", f.tvSynGradeStr.getText().toString());
        assertEquals(2, app.getSharedPreferences("lock", Context.MODE_PRIVATE).getInt("syn_version_id", 0));
        assertEquals(7, app.getSharedPreferences("lock", Context.MODE_PRIVATE).getInt("syn_grade_id", 0));
    }

    @Test
    public void allVersionsListedLastLeaveTheCurrentVersionShown() throws Exception {
        JsonObject syn = seed().getAsJsonObject("syn");
        // Appends an entry with id -1 and no grades to the end of the seed's versions. The checks
        // below require that opening the picker keeps the current version's label and that this
        // entry is in cell 0.
        syn.getAsJsonArray("versions").add(new Gson().fromJson("{\"id\": -1, \"name\": \"全部版本\", \"grades\": []}", JsonObject.class));
        server.setSeed("syn", syn);
        login();
        openCourseTab();
        f.llSynVersion.performClick();
        assertEquals("人教版", f.tvSynVersionStr.getText().toString());
        assertEquals("全部版本", cellText(shownPopupGrid(), 0));
    }

    @Test
    public void chapterTabsScrollList() throws Exception {
        login();
        openCourseTab();
        LinearLayoutManager lm = (LinearLayoutManager) f.rvSynCourse.getLayoutManager();
        assertEquals(0, lm.findFirstVisibleItemPosition());
        f.tlSynModule.getTabAt(2).select();
        // The three-second idle lets the scroll started by the tab finish before positions are
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Row 7 is the section the third tab must bring into view while moving the list off the
        // top.
        int target = 7;
        assertEquals("第3节 一元一次方程", adapter().getDataList().get(target).getData().getName());
        assertTrue(lm.findFirstVisibleItemPosition() > 0);
        assertTrue(lm.findLastVisibleItemPosition() >= target);
        f.tlSynModule.getTabAt(0).select();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, lm.findFirstVisibleItemPosition());
    }

    @Test
    public void buyPanelOrdersChosenPeriod() throws Exception {
        login();
        openCourseTab();
        // The first tap opens the period panel, whose third period costs 498.
        f.flSynGoBuy.performClick();
        assertEquals(View.VISIBLE, f.synchronize_money_linback.getVisibility());
        assertEquals("1年", f.synchronize_money_text1.getText().toString());
        assertEquals("2年", f.synchronize_money_text2.getText().toString());
        assertEquals("¥498", f.synchronize_money_money3.getText().toString());
        // Choosing the second period sets the shown price to 358.
        f.synchronize_money_reback2.performClick();
        assertEquals("¥358", f.tv_syn_price.getText().toString());
        // A second tap on the same button hides the panel and starts the order page for that
        // price.
        f.flSynGoBuy.performClick();
        assertEquals(View.GONE, f.synchronize_money_linback.getVisibility());
        // A one-slot array lets the lambda hand back the intent it found.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(BuyOrderInfoActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("syn_course", started[0].getStringExtra("type"));
        // Asks the server for the created order by the id extra. Its first package carries the
        // chosen price.
        OrderInfoBean order = ApiClient.getApiService().getOrderInfo(started[0].getStringExtra("id"), 1).execute().body().getData();
        assertEquals("358", order.getPackages().get(0).getPrice());
    }

    @Test
    public void reopenedPanelBuysFirstPeriodAndTheOrderPagePaysIt() throws Exception {
        login();
        openCourseTab();
        f.flSynGoBuy.performClick();
        // The third period is chosen and then the panel is closed. Reopening resets the panel to
        // the first period at 199, and that period is what gets bought.
        f.synchronize_money_reback3.performClick();
        f.synchronize_money_close.performClick();
        f.flSynGoBuy.performClick();
        assertEquals("¥199", f.tv_syn_price.getText().toString());
        f.flSynGoBuy.performClick();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        BuyOrderInfoActivity b = payByCoins(started[0]);
        assertEquals("199", ((OrderInfoBean.OrderCommonBean) b.lvConfirmorder.getItemAtPosition(0)).getPrice());
        // The course API now reports the course as bought.
        assertEquals(1, ApiClient.getApiService().getSynCourseData(17, 1, 7).execute().body().getData().getIs_buy());
    }

    @Test
    public void paidOrderResultReloadsAsBought() throws Exception {
        grantStorage();
        login();
        openCourseTab();
        // Before paying, the download tap is refused with the not-purchased toast.
        videoRow("正数和负数的概念").findViewById(R.id.tv_video_download).performClick();
        assertEquals("您尚未购买此课程，暂不能进行下载", ShadowToast.getTextOfLatestToast());
        f.flSynGoBuy.performClick();
        // The first tap opens the panel and the second orders its default period.
        f.flSynGoBuy.performClick();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        BuyOrderInfoActivity b = payByCoins(started[0]);
        // Hands the order page's result back to MainActivity as its caller. The buy button then
        // disappears.
        shadowOf(main).receiveResult(started[0], shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        waitUntil(() -> f.flSynGoBuy.getVisibility() == View.GONE);
        // With no network, the same download tap now stops at the network check instead of the
        // purchase check, which shows the course counts as bought.
        setNetwork(-1);
        videoRow("正数和负数的概念").findViewById(R.id.tv_video_download).performClick();
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exerciseTapOpensExercisesAndTakesResult() throws Exception {
        login();
        openCourseTab();
        View row = videoRow("用正负数表示相反意义的量");
        // The label shows completed/total questions, here 2 of 6.
        assertEquals("习题 2/6", text(row, R.id.tv_video_exercise));
        row.findViewById(R.id.tv_video_exercise).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ExerciseOnlineActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7a1c0e01a2", started.getStringExtra("pl_id"));
        assertEquals("视频", started.getStringExtra("from"));
        assertEquals("301", started.getStringExtra("course_id"));
        // A result of 5034 with complete_q_num 6 must update the row's label to 6/6.
        shadowOf(main).receiveResult(started, 5034, new Intent().putExtra("complete_q_num", 6));
        assertEquals("习题 6/6", text(videoRow("用正负数表示相反意义的量"), R.id.tv_video_exercise));
    }

    @Test
    public void exerciseTapWithoutQuestionsToasts() throws Exception {
        login();
        openCourseTab();
        // Row 4 is clicked and the list is scrolled to 6 before the video row is looked up, since
        // videoRow only searches rows on screen.
        f.rvSynCourse.scrollToPosition(4);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        f.rvSynCourse.getLayoutManager().findViewByPosition(4).performClick();
        f.rvSynCourse.scrollToPosition(6);
        videoRow("相反数与绝对值").findViewById(R.id.tv_video_exercise).performClick();
        assertEquals("本课程暂未提供习题", ShadowToast.getTextOfLatestToast());
        // Only the toast appears: no exercise screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private View tapDownload(String name) {
        View button = videoRow(name).findViewById(R.id.tv_video_download);
        button.performClick();
        return button;
    }

    /**
     * Polls until the latest alert dialog is showing, then returns its list of bitrates.
     */
    private ListView bitrateList() throws Exception {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_bitrate);
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification posted under id 0x123.
        return shadowOf(nm).getNotification(0x123);
    }

    @Test
    public void downloadAsksPermissionAndMobileNetwork() throws Exception {
        login();
        // Owning every course gets the taps past the purchase check, so they reach the permission
        // and network checks.
        ownAllCourses();
        openCourseTab();
        tapDownload("正数和负数的概念");
        int code = shadowOf(main).getLastRequestedPermission().requestCode;
        // Denying both permissions (-1 is PERMISSION_DENIED) must leave a dialog showing.
        main.onRequestPermissionsResult(code, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1, -1});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        grantStorage();
        // On a mobile network the tap shows an alert whose settings button is found by its text.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        tapDownload("正数和负数的概念");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        find(dialog.getWindow().getDecorView(), "前往设置").performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        Robolectric.buildActivity(SettingActivity.class, settings).setup().get().findViewById(R.id.sb_net_set).performClick();
        // A fresh SettingActivity shows the switch on, so the toggle was stored, not just drawn.
        assertTrue(((Checkable) Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.sb_net_set)).isChecked());
        // With the setting on, the tap warns about mobile data and offers 3 bitrates.
        tapDownload("正数和负数的概念");
        assertEquals("您正在使用流量下载", ShadowToast.getTextOfLatestToast());
        assertEquals(3, bitrateList().getAdapter().getCount());
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly. Returns null if
     * there is none.
     */
    private TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void downloadsChosenBitrateIntoFolderAndDb() throws Exception {
        grantStorage();
        login();
        ownAllCourses();
        openCourseTab();
        tapDownload("正数和负数的概念");
        ListView list = bitrateList();
        assertEquals("高清", text(list.getAdapter().getView(1, null, list), R.id.tv_bitrate_name));
        // Choosing list position 1 stores bitrate 2. The next test picks position 0 and gets
        // downloader bitrate 1, so bitrate = position + 1 here.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("下载任务已经增加到队列", ShadowToast.getTextOfLatestToast());
        assertEquals("正在下载", String.valueOf(notification().tickerText));
        DownloadDbHelper db = new DownloadDbHelper(app);
        assertEquals(2, db.getDownloadTask("7a1c0e01a1").getBitrate());
        waitUntil(() -> db.isDownloaded("7a1c0e01a1"));
        // A finished download leaves the task table and appears in the downloaded list.
        assertFalse(db.hasDownloadTask("7a1c0e01a1"));
        assertEquals("正数和负数的概念", db.getDownloadedList().get(0).getTitle());
        // The file is named <vid>_<bitrate>.mp4 and must be 312 * 240 = 74,880 bytes long.
        assertEquals(312 * 240, new File(PolyvSDKClient.getInstance().getDownloadDir(), "7a1c0e01a1_2.mp4").length());
        assertEquals("视频下载成功", String.valueOf(notification().tickerText));
        assertEquals(DownloadListActivity.class.getName(),
                shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("已下载", text(videoRow("正数和负数的概念"), R.id.tv_video_download));
    }

    @Test
    public void secondTapPausesRunningDownload() throws Exception {
        grantStorage();
        login();
        ownAllCourses();
        openCourseTab();
        // Holding the server's files keeps the download running, so the second tap finds it in
        // progress.
        server.holdFiles(true);
        tapDownload("正数和负数的概念");
        ListView list = bitrateList();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog bitrateDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(PolyvDownloaderManager.getPolyvDownloader("7a1c0e01a1", 1).isDownloading());
        // A tap on a running download pauses it.
        tapDownload("正数和负数的概念");
        waitUntil(() -> !PolyvDownloaderManager.getPolyvDownloader("7a1c0e01a1", 1).isDownloading());
        server.holdFiles(false);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        DownloadDbHelper db = new DownloadDbHelper(app);
        // A paused download stays as a task and is not marked downloaded.
        assertTrue(db.hasDownloadTask("7a1c0e01a1"));
        assertFalse(db.isDownloaded("7a1c0e01a1"));
        tapDownload("正数和负数的概念");
        waitUntil(() -> db.isDownloaded("7a1c0e01a1"));
        // The third tap resumes with no new dialog: the latest alert dialog is still the bitrate
        // one.
        assertTrue(bitrateDialog == ShadowAlertDialog.getLatestAlertDialog());
    }
}
