/*
 * Extends the design library TabLayout. The first child is taken as the tab strip, the layout and
 * text gravity fields are applied in newTab, and the minimum width is written into a private field
 * by reflection.
 */
package com.valrira.sevenmath.view.TabLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * The design library's TabLayout with the setters the screens use: an indicator as wide as the
 * tab text, no dividers, a minimum tab width, a custom tab view layout (its TextView with id
 * android:id/text1 shows the title) and the gravity of that text.
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    private int customViewId;
    private int gravityForText = -1;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true: the indicator is as wide as the tab's text; false: as wide as the tab.
     */
    public void setIndicatorAutoFitText(boolean autoFitText) {
        setTabIndicatorFullWidth(!autoFitText);
    }

    public void setNoDivider(boolean noDivider) {
        LinearLayout strip = (LinearLayout) getChildAt(0);
        // Passing false switches middle dividers on, and these show only if a divider drawable is
        // set.
        strip.setShowDividers(noDivider ? LinearLayout.SHOW_DIVIDER_NONE : LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    /**
     * Minimum width in px of each tab, for the tabs made from now on and the existing ones.
     */
    public void setRequestedTabMinWidth(int minWidth) {
        try {
            // The private field is read when tab views are created, so it covers new tabs, and the
            // loop below updates tabs that already exist. If the field cannot be found or written,
            // this throws IllegalStateException.
            Field field = android.support.design.widget.TabLayout.class.getDeclaredField("requestedTabMinWidth");
            field.setAccessible(true);
            field.setInt(this, minWidth);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setMinimumWidth(minWidth);
        }
    }

    /**
     * Like setMyCustomViewId, this affects only tabs created later, so call both before any tabs
     * are made, e.g. before setupWithViewPager.
     */
    public void setGravityForText(int gravity) {
        this.gravityForText = gravity;
    }

    /**
     * Layout for the tabs made from now on (e.g. by setupWithViewPager).
     */
    public void setMyCustomViewId(int layoutId) {
        this.customViewId = layoutId;
    }

    @Override
    public Tab newTab() {
        Tab tab = super.newTab();
        // 0 means no custom layout and -1 means no gravity change. A layout without an
        // android:id/text1 TextView simply keeps its own gravity.
        if (customViewId != 0) {
            tab.setCustomView(customViewId);
            View text = tab.getCustomView().findViewById(android.R.id.text1);
            if (gravityForText != -1 && text instanceof TextView) {
                ((TextView) text).setGravity(gravityForText);
            }
        }
        return tab;
    }
}
