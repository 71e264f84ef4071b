/*
 * Drives the credits-store fragment against the test server and checks what it shows: the balance,
 * the address count, product pages of 8, paging and pull-down refresh on its refresh layout, three
 * sort columns with their arrow icons, and the screens its items and buttons open. Each test runs
 * its own steps through the shared fields host and f. open either hosts a new fragment in a bare
 * FragmentActivity or leaves the test to reach it through MainActivity. The helpers read the
 * adapter's data list, so they see items that are off screen too.
 */
package com.valrira.sevenmath.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.activity.ExchangeHistoryActivity;
import com.valrira.sevenmath.activity.GoodsDetailActivity;
import com.valrira.sevenmath.activity.MainActivity;
import com.valrira.sevenmath.activity.MyAddressActivity;
import com.valrira.sevenmath.adapter.RvCreditsStoreAdapter;
import com.valrira.sevenmath.bean.CreditsGiftBean;
import com.valrira.sevenmath.net.ApiClient;
import com.valrira.sevenmath.net.TokenStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrbitFragmentTest extends AppTestBase {
    private FragmentActivity host;
    private OrbitFragment f;

    /**
     * With loggedIn false it neither logs in nor waits, so the caller can act while the first page
     * is still loading or after it has failed. commitNow attaches the fragment synchronously, so
     * its views exist when open returns.
     */
    private void open(boolean loggedIn) throws Exception {
        if (loggedIn) {
            login();
        }
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        f = new OrbitFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        if (loggedIn) {
            // The first page holds 8 products, and waiting for it keeps later steps from racing
            // the initial load.
            waitUntil(() -> count() == 8);
        }
    }

    private int count() {
        return f.rv.getAdapter().getItemCount();
    }

    private List<String> pids() {
        List<String> out = new ArrayList<>();
        for (CreditsGiftBean.ProductsBean p : ((RvCreditsStoreAdapter) f.rv.getAdapter()).getDataList()) {
            out.add(p.getPid());
        }
        return out;
    }

    /**
     * Scrolls to the last item and drags the refresh layout up by 800, which asks for the next
     * page. It then waits until the count reaches expected, and pauses before the next step.
     */
    private void loadMore(final int expected) throws Exception {
        f.rv.scrollToPosition(count() - 1);
        later(100);
        drag(f.crlRefresh, -800);
        waitUntil(() -> count() == expected);
        later(1000);
    }

    private void sortBy(View column, final String firstPid) throws Exception {
        column.performClick();
        // A sort reloads from page one, so the wait needs both 8 items and the expected first pid.
        // A longer list or the old first item means the sort's answer has not landed yet.
        waitUntil(() -> count() == 8 && pids().get(0).equals(firstPid));
    }

    private int icon(ImageView v) {
        // Compares drawables by the resource id Robolectric recorded when each was inflated.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void storeShowsCreditsPagesToTheEndAndRefreshesPageOne() throws Exception {
        open(true);
        assertEquals("1200", f.tvCanExchangeCredits.getText().toString());
        assertEquals("2", f.tvAddrsNum.getText().toString());
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8"), pids());
        // The pages grow 8 → 16 → 18, so the server holds 18 products and the third page has only
        // 2.
        loadMore(16);
        assertEquals("9", pids().get(8));
        loadMore(18);
        // Clearing earlier toasts means the wait below can match only the toast from this fourth
        // drag, the one past the end.
        ShadowToast.reset();
        f.rv.scrollToPosition(17);
        later(100);
        drag(f.crlRefresh, -800);
        waitUntil(() -> {
            later(1000);
            return "已无更多".equals(ShadowToast.getTextOfLatestToast());
        });
        // The end-of-list answer adds nothing to the list.
        assertEquals(18, count());
        // The exchange goes straight to the server, so only the pull-down refresh at the top can
        // show the new balance, 1200 → 1120. The refresh also cuts the list back to page one.
        ApiClient.getApiService().postExchangGift("9", "1", "1").execute();
        f.rv.scrollToPosition(0);
        later(100);
        drag(f.crlRefresh, 800);
        waitUntil(() -> "1120".equals(f.tvCanExchangeCredits.getText().toString()));
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8"), pids());
    }

    @Test
    public void eachSortButtonSortsUpThenDownAndPagingKeepsTheSort() throws Exception {
        open(true);
        // Tapping the credit-need column sorts it up, with pid 12 first. A second tap sorts it
        // down, with pid 14 first.
        sortBy(f.llCreditNeed, "12");
        assertEquals(R.drawable.icon_rank_up, icon(f.ivOrder2));
        sortBy(f.llCreditNeed, "14");
        assertEquals(R.drawable.icon_rank_down, icon(f.ivOrder2));
        loadMore(16);
        // Page two of the descending sort starts with pid 8, so the next page was requested with
        // the same sort.
        assertEquals("8", pids().get(8));
        sortBy(f.llShelfTime, "1");
        assertEquals(R.drawable.icon_rank_up, icon(f.ivOrder1));
        // Choosing another column puts the neutral credits_order icon back on the column it left.
        assertEquals(R.drawable.credits_order, icon(f.ivOrder2));
        sortBy(f.llShelfTime, "18");
        assertEquals(R.drawable.icon_rank_down, icon(f.ivOrder1));
        sortBy(f.llShelfTime, "1");
        // Each newly chosen column starts ascending: exchange count shows pid 14 first and the
        // shelf-time icon resets.
        sortBy(f.llExchangeNum, "14");
        assertEquals(R.drawable.credits_order, icon(f.ivOrder1));
        assertEquals(R.drawable.icon_rank_up, icon(f.ivOrder3));
        sortBy(f.llExchangeNum, "12");
        assertEquals(R.drawable.icon_rank_down, icon(f.ivOrder3));
        sortBy(f.llExchangeNum, "14");
        assertEquals(R.drawable.icon_rank_up, icon(f.ivOrder3));
    }

    @Test
    public void productHistoryAndAddressOpenTheirScreensAndAResultReloadsOnce() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the store through MainActivity's tab makes the fragment a child of that
        // activity, so its startActivityForResult goes through it. The fragment is then found by
        // its switcher tag.
        main.llOrbit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        host = main;
        f = (OrbitFragment) main.getSupportFragmentManager().findFragmentByTag("FragmentSwitcher:2");
        waitUntil(() -> count() == 8);
        View card = f.rv.getLayoutManager().findViewByPosition(1);
        float x = card.getLeft() + card.getWidth() / 2f, y = card.getTop() + card.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down/up pair at the centre of the card in position 1, which is pid 2.
        f.rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        f.rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(GoodsDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("2", started.intent.getStringExtra("pid"));
        // The current balance of 1200 goes along with the product's pid.
        assertEquals(1200, started.intent.getIntExtra("cridits", 0));
        // FragmentActivity packs the fragment's index into the top 16 bits of a request code
        // started from a fragment, so masking with 0xffff recovers the fragment's own code, 5013.
        assertEquals(5013, started.requestCode & 0xffff);

        ApiClient.getApiService().postExchangGift("2", "2", "1").execute();
        // Replays the detail screen's answer with result code 5025. The exchange made just before
        // must bring the balance from 1200 to 900.
        shadowOf(host).receiveResult(started.intent, 5025, new Intent());
        waitUntil(() -> "900".equals(f.tvCanExchangeCredits.getText().toString()));
        // The sleep and the empty wait let any further requests complete. The list check below
        // would then catch a second reload or a stray page.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8"), pids());

        f.tvRight.performClick();
        assertEquals(ExchangeHistoryActivity.class.getName(), nextStarted(host));
        f.llEdit.performClick();
        assertEquals(MyAddressActivity.class.getName(), nextStarted(host));
    }

    @Test
    public void pagingHoldsThroughALateFirstPageAFailureAResultAndASort() throws Exception {
        login();
        // The user is logged in, but open(false) does not wait, so this drag runs while the first
        // page may still be in flight. Ending at 16 means pages one and two were each added once.
        open(false);
        drag(f.crlRefresh, -800);
        waitUntil(() -> count() == 16);
        assertEquals("1200", f.tvCanExchangeCredits.getText().toString());
        later(1000);
        // A bad token makes the next page request fail with the login-expired toast.
        TokenStore.getTokenStore().setToken("expired");
        f.rv.scrollToPosition(15);
        later(100);
        drag(f.crlRefresh, -800);
        waitUntil(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        later(1000);
        login();
        // After logging in again, paging reaches 18, so the failed page was requested again rather
        // than skipped.
        loadMore(18);
        // Calls the fragment's result handler with the detail screen's codes. This reloads page
        // one, and the next loadMore yields 16 with pid 9 at index 8, so the paging restarted.
        f.onActivityResult(5013, 5025, new Intent());
        waitUntil(() -> count() == 8);
        loadMore(16);
        assertEquals("9", pids().get(8));
        f.rv.scrollToPosition(15);
        later(100);
        // A load-more drag followed at once by a sort. The final count of 8 requires that the
        // page-three answer is not appended to the freshly sorted list.
        drag(f.crlRefresh, -800);
        sortBy(f.llCreditNeed, "12");
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(8, count());
    }

    @Test
    public void aFailedLoadToastsTheServerMessage() throws Exception {
        // Without a login the first load fails: the fragment toasts the server's message and shows
        // no items.
        open(false);
        waitUntil(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count());
    }
}
