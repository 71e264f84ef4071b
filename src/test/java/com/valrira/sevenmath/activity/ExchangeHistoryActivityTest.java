/*
 * Exercises ExchangeHistoryActivity's record list, its pull-to-refresh and the filter dialog
 * opened from the top bar. The shared fields a and dialog hold the activity under test and the
 * latest filter dialog. So open must run before openFilter, and openFilter before pick, turn or
 * confirm. ids maps list items to their id fields for comparison with expected orders. pick drives
 * the dialog's date wheels by drag gestures, and confirm submits and waits for the list to reload.
 */
package com.valrira.sevenmath.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.net.ApiClient;
import com.valrira.sevenmath.view.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExchangeHistoryActivityTest extends AppTestBase {
    private ExchangeHistoryActivity a;
    private AlertDialog dialog;

    private void open() throws Exception {
        login();
        a = Robolectric.buildActivity(ExchangeHistoryActivity.class).setup().get();
        // Three records are served after a fresh login, so the wait ends once the first page has
        // loaded.
        waitUntil(() -> a.mListView.getCount() == 3);
    }

    private List<String> ids() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.mListView.getCount(); i++) {
            out.add(((ExchangeHistoryActivity.ExchangeRecord) a.mListView.getItemAtPosition(i)).id);
        }
        return out;
    }

    private void openFilter() {
        a.topbar.getTv_right().performClick();
        // The dialog is taken as Robolectric's latest AlertDialog, so it must be read right after
        // the click that shows it. The 100 ms wait lets it lay out before its wheels are dragged.
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        later(100);
    }

    /** Turns the wheel by dragging it, as a finger does, until the item is in the middle. */
    private void turn(int wheelId, int item) {
        WheelView w = dialog.findViewById(wheelId);
        // k counts the items to move, and its sign gives the drag direction. Example: current item
        // 12 and target 10 give k = 2.
        int k = w.getCurrentItem() - item;
        if (k != 0) {
            // One item's height is taken as a fifth of the wheel's height. Before layout the
            // height is 0, so 40 dp is assumed instead.
            float h = w.getHeight() > 0 ? w.getHeight() / 5f : 40 * w.getResources().getDisplayMetrics().density;
            // Half an extra item in the direction of travel makes the wheel settle on the target
            // rather than fall short. Example: k = 2 and h = 40 give a drag of 80 + 20 = 100 px.
            drag(w, (int) (k * h + Math.signum(k) * h / 2));
        }
        assertEquals(item, w.getCurrentItem());
    }

    private String pick(int labelId, int year, int month, int day) {
        dialog.findViewById(labelId).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_datepick).getVisibility());
        // Wheel indices count from 2008 for the year and from 1 for month and day, hence the
        // offsets.
        turn(R.id.wheel_year, year - 2008);
        turn(R.id.wheel_month, month - 1);
        turn(R.id.wheel_day, day - 1);
        dialog.findViewById(R.id.btn_datesure).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_datepick).getVisibility());
        return ((TextView) dialog.findViewById(labelId)).getText().toString();
    }

    private void confirm(final List<String> expected) throws Exception {
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> ids().equals(expected));
    }

    @Test
    public void recordsListRefreshAndOpenTheirDetail() throws Exception {
        open();
        assertEquals(Arrays.asList("9003", "9002", "9001"), ids());
        assertEquals(View.GONE, a.layoutBlank.getVisibility());
        ApiClient.getApiService().postExchangGift("12", "1", "1").execute();
        // Dragging the refresh layout down by 800 px starts a reload, which now puts 9004 at the
        // top. The second wait lets the layout scroll back before a row is clicked.
        drag(a.crlRefresh, 800);
        waitUntil(() -> ids().equals(Arrays.asList("9004", "9003", "9002", "9001")));
        waitUntil(() -> a.crlRefresh.getScrollY() == 0);
        shadowOf(a.mListView).performItemClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ExchangeDetailActivity.class.getName(), next.getComponent().getClassName());
        // After the refresh, position 1 is 9003, and its id travels in the id extra.
        assertEquals("9003", next.getExtras().getString("id"));
    }

    @Test
    public void filterByDatesAndResultReloadsAndAReversedRangeToasts() throws Exception {
        open();
        openFilter();
        // Opening the picker and confirming without turning any wheel sets the label to today's
        // date in yyyy-MM-dd form.
        dialog.findViewById(R.id.tv_starttime).performClick();
        dialog.findViewById(R.id.btn_datesure).performClick();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()),
                ((TextView) dialog.findViewById(R.id.tv_starttime)).getText().toString());
        assertEquals("2020-06-01", pick(R.id.tv_starttime, 2020, 6, 1));
        assertEquals("2021-12-31", pick(R.id.tv_endtime, 2021, 12, 31));
        // Only 9003 falls in the chosen range, and confirm waits until the list shows exactly
        // that.
        confirm(Collections.singletonList("9003"));

        openFilter();
        // The unsuccessful-status button narrows the list to 9002.
        dialog.findViewById(R.id.btn_unsuccess).performClick();
        confirm(Collections.singletonList("9002"));

        openFilter();
        pick(R.id.tv_starttime, 2021, 1, 1);
        pick(R.id.tv_endtime, 2020, 2, 29);
        // An end date earlier than the start date is refused with a toast. The dialog stays open
        // and the list keeps its previous contents.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("结束时间不能比开始时间早", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(Collections.singletonList("9002"), ids());
        pick(R.id.tv_endtime, 2021, 12, 31);
        // This range yields no records, so the list empties and the blank layout appears.
        confirm(Collections.<String>emptyList());
        assertEquals(View.VISIBLE, a.layoutBlank.getVisibility());
    }
}
