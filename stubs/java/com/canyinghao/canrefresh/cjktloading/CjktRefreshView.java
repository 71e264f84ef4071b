package com.canyinghao.canrefresh.cjktloading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Replacement written for this project: stands in for the refresh header of the CanRefreshLayout
 * fork (com.canyinghao.canrefresh.cjktloading), which no registry serves. Only what the app uses:
 * a view usable from XML as the can_refresh_header child, showing a spinning loading circle.
 * Its height is at least 60dp, which is also how far the header has to be pulled to refresh.
 */
public class CjktRefreshView extends FrameLayout {

    public CjktRefreshView(Context context) {
        this(context, null);
    }

    public CjktRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * density));
        int size = (int) (30 * density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }
}
