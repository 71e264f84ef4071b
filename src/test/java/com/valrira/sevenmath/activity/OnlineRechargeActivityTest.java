/*
 * Tests how OnlineRechargeActivity chooses a top-up amount. Tapping a preset row in
 * rvRechargeMoney or typing into etRecharge sets the total texts and the "payMoney" extra sent to
 * PayActivity. The most recent choice wins and clears the other, and with no amount the pay button
 * only shows a toast. The choice is not carried over to a new instance of the screen.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.os.Looper;

import com.valrira.sevenmath.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OnlineRechargeActivityTest extends AppTestBase {

    private int paid(OnlineRechargeActivity a) {
        a.btnPay.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the comparison.
        return next.getIntExtra("payMoney", 0);
    }

    private static void pick(OnlineRechargeActivity a, int position) {
        // Idling lets RecyclerView lay out its rows first; otherwise
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        a.rvRechargeMoney.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickedOrTypedAmountOpensPay() {
        OnlineRechargeActivity a = Robolectric.buildActivity(OnlineRechargeActivity.class).setup().get();
        a.btnPay.performClick();
        assertEquals("请选择或输入金额", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
        // Position 1 is the 300 preset, so both totals read 300 and 300 is paid.
        pick(a, 1);
        assertEquals("300元", a.tvTotalmoney.getText().toString());
        assertEquals("(300超级币)", a.tvSupermoney.getText().toString());
        assertEquals(300, paid(a));
        // Typed text replaces the picked preset at once: 250 is shown and paid, not 300.
        a.etRecharge.setText("250");
        assertEquals("250元", a.tvTotalmoney.getText().toString());
        assertEquals(250, paid(a));
        pick(a, 2);
        // Picking after typing empties the field, so position 2 pays 500 rather than the typed
        // 250.
        assertEquals("", a.etRecharge.getText().toString());
        assertEquals(500, paid(a));
        a.etRecharge.setText("88");
        // Typing and then clearing drops every amount, including the earlier 500 pick, so pay is
        // refused again.
        a.etRecharge.setText("");
        assertEquals("", a.tvTotalmoney.getText().toString());
        // Resetting makes sure the toast checked below is a new one and not the one from the start
        // of the test.
        ShadowToast.reset();
        a.btnPay.performClick();
        assertEquals("请选择或输入金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reopenedScreenForgetsLastAmount() {
        ActivityController<OnlineRechargeActivity> first = Robolectric.buildActivity(OnlineRechargeActivity.class).setup();
        pick(first.get(), 2);
        // The first screen is destroyed after picking 500, so the second screen starts with no
        // amount chosen.
        first.pause().stop().destroy();
        OnlineRechargeActivity again = Robolectric.buildActivity(OnlineRechargeActivity.class).setup().get();
        again.btnPay.performClick();
        assertNull(nextStarted(again));
        assertEquals("请选择或输入金额", ShadowToast.getTextOfLatestToast());
    }
}
