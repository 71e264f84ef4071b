/*
 * Reloads its range and values in a fixed order whenever new values arrive, and can suppress all
 * drawing through a flag.
 */
package com.valrira.sevenmath.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A scroll wheel of text values (the platform NumberPicker over displayed values). With
 * setNotDrawContent(true) it draws nothing, for an empty list.
 */
public class NumberPickerView extends NumberPicker {
    private boolean notDrawContent;

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows these values, one per wheel position, and selects the first.
     */
    @Override
    public void setDisplayedValues(String[] values) {
        // Displayed values are looked up by position, so the old array is cleared before the range
        // changes and the new one is set after. With 3 old values held, a range of 10 would read
        // past the end of them.
        super.setDisplayedValues(null);
        setMinValue(0);
        // An empty array gives a max of -1, which NumberPicker rejects, so at least one value is
        // needed.
        setMaxValue(values.length - 1);
        super.setDisplayedValues(values);
        setValue(0);
        setNotDrawContent(false);
    }

    public void setNotDrawContent(boolean notDrawContent) {
        this.notDrawContent = notDrawContent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw paints the wheel text and dispatchDraw paints the child views; both are skipped
        // so that nothing is drawn.
        if (!notDrawContent) {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!notDrawContent) {
            super.dispatchDraw(canvas);
        }
    }
}
