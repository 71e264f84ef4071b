/*
 * Robolectric tests that put four list and pager adapters into real views and check what the user
 * would see. They cover tab titles and fragment pages, which photo pages are attached, storage
 * rows with sizes and a selection mark, and highlighted grade and class rows. Each test builds its
 * own activity into host, and pagerIn and idle are the shared setup steps. idle must run after
 * each change so that layout and posted work finish before the asserts.
 */
package app.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.activity.GradeSettingActivity;
import com.valrira.sevenmath.bean.StorageBean;
import com.valrira.sevenmath.fragment.DoExerciseFragment;
import com.valrira.sevenmath.fragment.LookExerciseFragment;
import com.valrira.sevenmath.view.PhotoView;
import com.valrira.sevenmath.view.TabLayout.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.BaseFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class AdaptersTest extends AppTestBase {
    /**
     * Set at the start of each test; pagerIn reads it, so it must be assigned first.
     */
    private FragmentActivity host;

    private ViewPager pagerIn(View top) {
        LinearLayout root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(host);
        // A ViewPager whose pages are fragments needs a view id; generateViewId gives one that is
        // unique in the hierarchy.
        pager.setId(View.generateViewId());
        if (top != null) {
            root.addView(top);
        }
        // -1 is MATCH_PARENT in both directions, so the pager gets a real size and lays its pages
        // out.
        root.addView(pager, new LinearLayout.LayoutParams(-1, -1));
        host.setContentView(root);
        return pager;
    }

    private void idle() {
        // Runs the main-looper tasks due within one simulated second, including delayed ones such
        // as layout passes and fragment commits.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void fragmentTabAdapterPagesFragmentsWithTitles() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabLayout tabs = new TabLayout(host);
        ViewPager pager = pagerIn(tabs);
        BaseFragment look = new LookExerciseFragment();
        BaseFragment doEx = new DoExerciseFragment();
        pager.setAdapter(new FragmentTabAdapter(host.getSupportFragmentManager(),
                Arrays.asList(look, doEx), new String[]{"看题", "做题"}));
        tabs.setupWithViewPager(pager);
        idle();
        // The assertions expect one tab per page, titled in the order of the array.
        assertEquals(2, tabs.getTabCount());
        assertEquals("看题", tabs.getTabAt(0).getText().toString());
        assertEquals("做题", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());
        // Selecting a tab must both switch the pager and attach the second fragment's view inside
        // it.
        assertSame(pager, doEx.getView().getParent());
        assertTrue(doEx.getUserVisibleHint());
        assertFalse(look.getUserVisibleHint());
        // The first page's text shows its own tab title.
        assertEquals("看题", ((TextView) look.getView().findViewById(R.id.tv_plain)).getText().toString());
    }

    @Test
    public void photoPagerAdapterPagesViewsAndRebuildsOnChange() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = pagerIn(null);
        List<PhotoView> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            photos.add(new PhotoView(host));
        }
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(photos);
        pager.setAdapter(adapter);
        idle();
        assertSame(pager, photos.get(0).getParent());
        // A ViewPager keeps only one page on either side of the current one, so at page 0 the
        // third photo is not attached yet.
        assertNull(photos.get(2).getParent());
        pager.setCurrentItem(2, false);
        idle();
        assertSame(pager, photos.get(2).getParent());
        // After the jump to page 2, page 0 is outside that range and has been removed.
        assertNull(photos.get(0).getParent());
        PhotoView old = photos.get(2);
        photos.set(2, new PhotoView(host));
        // Replacing the list entry does nothing until notifyDataSetChanged; the test then expects
        // the old view to be dropped and the new one put in its place.
        adapter.notifyDataSetChanged();
        idle();
        assertNull(old.getParent());
        assertSame(pager, photos.get(2).getParent());
    }

    @Test
    public void storageAdapterShowsSizesAndMarksSelectedPath() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = new ListView(host);
        host.setContentView(list);
        // Sizes are given in bytes; 1024 cubed is one gibibyte, which the rows show as GB.
        long gb = 1024L * 1024 * 1024;
        StorageAdapter adapter = new StorageAdapter(host, Arrays.asList(
                new StorageBean("内置存储", "/storage/emulated/0", 64 * gb, 16 * gb),
                new StorageBean("SD卡", "/storage/sdcard1", 3 * gb, gb / 2)), "/storage/emulated/0");
        list.setAdapter(adapter);
        idle();
        View row = list.getChildAt(0);
        assertEquals("内置存储", text(row, R.id.tv_name));
        assertEquals("总容量：64.00GB", text(row, R.id.tv_TotalSize));
        assertEquals("可用容量：16.00GB", text(row, R.id.tv_AvaliableSize));
        ProgressBar bar = row.findViewById(R.id.progressBar_size);
        // The bar works in MB: max is 64 × 1024 = 65536, and progress is the used space, (64 − 16)
        // × 1024 = 49152.
        assertEquals(65536, bar.getMax());
        assertEquals(49152, bar.getProgress());
        // Half a GB, 536870912 bytes, is shown in MB as 512.00MB.
        assertEquals("可用容量：512.00MB", text(list.getChildAt(1), R.id.tv_AvaliableSize));
        assertEquals(R.drawable.geren_true, mark(list.getChildAt(0)));
        assertEquals(R.drawable.geren_false, mark(list.getChildAt(1)));
        // Changing the selected path must move the mark without a new adapter.
        adapter.setSelectedPath("/storage/sdcard1");
        idle();
        assertEquals(R.drawable.geren_false, mark(list.getChildAt(0)));
        assertEquals(R.drawable.geren_true, mark(list.getChildAt(1)));
    }

    @Test
    public void titleListAdapterMarksSelectedGradeAndClass() throws Exception {
        // With gradeid 2, row 2 of the grade list starts out highlighted.
        Intent intent = new Intent(app, GradeSettingActivity.class).putExtra("gradeid", 2).putExtra("classid", 4);
        GradeSettingActivity a = Robolectric.buildActivity(GradeSettingActivity.class, intent).setup().get();
        idle();
        int theme = ContextCompat.getColor(app, R.color.theme_color);
        int grey = Color.rgb(51, 51, 51);
        ListView list = a.listview;
        assertEquals("小三", text(list.getChildAt(2), R.id.tv_name));
        assertEquals(theme, color(list.getChildAt(2)));
        assertEquals(grey, color(list.getChildAt(0)));
        list.performItemClick(list.getChildAt(5), 5, 5);
        // Without a login the request ends in the expected toast, yet the asserts below still
        // expect the tapped row 5 to be highlighted.
        waitUntil(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertEquals(theme, color(list.getChildAt(5)));
        assertEquals(grey, color(list.getChildAt(2)));
        login();
        list.performItemClick(list.getChildAt(7), 7, 7);
        // After login, tapping row 7 replaces the list with 30 class rows; the test waits until
        // the adapter reports them.
        waitUntil(() -> list.getAdapter().getCount() == 30);
        idle();
        // With classid 4, row 4, whose text is 5班, is the highlighted class.
        assertEquals("5班", text(list.getChildAt(4), R.id.tv_name));
        assertEquals(theme, color(list.getChildAt(4)));
        assertEquals(grey, color(list.getChildAt(7)));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int color(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getCurrentTextColor();
    }

    private static int mark(View row) {
        // getCreatedFromResId returns the resource id that the drawable was loaded from, so marks
        // are compared by drawable resource.
        return shadowOf(((ImageView) row.findViewById(R.id.image_mark)).getDrawable()).getCreatedFromResId();
    }
}
