package com.canyinghao.canrefresh.classic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Replacement written for this project: stands in for the classic rotating refresh view of
 * CanRefreshLayout (com.canyinghao.canrefresh.classic), which no registry serves. Only what the
 * app uses: a view usable from XML as the can_refresh_footer child, showing a rotating loading
 * circle. Its height is at least 50dp, which is also how far it has to be pulled to load more.
 */
public class RotateRefreshView extends FrameLayout {

    public RotateRefreshView(Context context) {
        this(context, null);
    }

    public RotateRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (50 * density));
        int size = (int) (26 * density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }
}
