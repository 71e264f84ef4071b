/*
 * Checks GuideActivity's three-page pager and its exits to LoginActivity. swipeLeft feeds a whole
 * touch sequence to the pager. It then advances the main looper and calls computeScroll frame by
 * frame, so the scroll animation actually completes before the current item is read. Each exit is
 * checked by the next started activity and by the guide finishing.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valrira.sevenmath.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTestBase {

    private GuideActivity start() {
        return Robolectric.buildActivity(GuideActivity.class, new Intent(app, GuideActivity.class)).setup().get();
    }

    /** A quick finger swipe from right to left, then the frames (computeScroll) that let it settle. */
    private void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        int w = pager.getWidth();
        int y = pager.getHeight() / 2;
        // The finger moves from 80% to 20% of the width in 60 ms, fast and far enough to turn one
        // page per swipe.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.8f, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.6f, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, w * 0.4f, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w * 0.2f, y, 0));
        // 60 frames of 16 ms give about a second for the scroll to settle.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    @Test
    public void swipingPastLastPageOpensLogin() {
        GuideActivity a = start();
        assertEquals(3, a.viewPagerGuide.getAdapter().getCount());
        swipeLeft(a.viewPagerGuide);
        swipeLeft(a.viewPagerGuide);
        assertEquals(2, a.viewPagerGuide.getCurrentItem());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        // A swipe on the last page has no page to go to, and the activity treats it as leaving the
        // guide by opening login.
        swipeLeft(a.viewPagerGuide);
        assertEquals(LoginActivity.class.getName(), nextStarted(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginAndRegisterOpenLogin() {
        GuideActivity a = start();
        a.tvLogin.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a));
        assertTrue(a.isFinishing());
        // A fresh activity is needed because the first one has finished.
        GuideActivity b = start();
        b.tvRegister.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(b));
        assertTrue(b.isFinishing());
    }
}
