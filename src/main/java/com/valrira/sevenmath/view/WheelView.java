/*
 * Draws a vertical picker of adapter items, optionally cyclic, and turns it by touch.
 * setViewAdapter, setCurrentItem and setCyclic set the state that onDraw paints: the current item
 * sits in the middle row between two lines, with its neighbours above and below, all shifted by
 * dragOffset. onTouchEvent adds finger movement to dragOffset. Each time that offset passes a full
 * row height it calls moveBy, which changes currentItem and tells the listeners. On lift the
 * offset snaps back to zero. One row height, from itemHeight, is shared by measuring, drawing and
 * dragging.
 */
package com.valrira.sevenmath.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import wheel.NumericWheelAdapter;
import wheel.OnWheelChangedListener;

/**
 * A vertical wheel of items (from a NumericWheelAdapter) with the current item in the middle row.
 * Dragging turns it one item per row height; a cyclic wheel wraps from the last item to the first.
 * Listeners hear onChanging for each item passed while dragging and onChanged when the finger is
 * lifted, if the item changed. setCurrentItem and setViewAdapter do not call them.
 */
public class WheelView extends View {
    /**
     * The height is split into this many rows, and the middle one (index 2) holds the current
     * item.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    private NumericWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    /**
     * Y of the previous touch event, so each ACTION_MOVE adds only the movement since then.
     */
    private float lastY;
    /**
     * Pixels the rows are shifted from their resting place during a drag. onTouchEvent keeps its
     * magnitude under one row height, and it is zero when no drag is in progress.
     */
    private float dragOffset;
    /**
     * The current item when the finger went down, compared on lift to decide whether onChanged is
     * sent.
     */
    private int itemAtDown;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 16 scaled pixels, so the text follows the user's font size setting.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Sets the items. A current item past the new last item becomes the last item.
     */
    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // Clamps so the index stays valid for a smaller adapter: item 9 with a 5-item adapter
        // becomes 4. With an empty adapter this gives -1, and onDraw and onTouchEvent return early
        // on zero items.
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = adapter.getItemsCount() - 1;
        }
        invalidate();
    }

    /**
     * As in the wheel library: an index outside the items wraps on a cyclic wheel and is ignored
     * on any other (or without items).
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic || count == 0) {
                return;
            }
            // Floor modulo that also maps negative values into range: with 10 items, -1 becomes 9
            // and 12 becomes 2.
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    /**
     * A fifth of the wheel's height once laid out; 40dp before, to measure a wrap_content wheel.
     */
    private int itemHeight() {
        // getHeight is 0 before layout, so the first measure pass needs a fixed row height.
        if (getHeight() > 0) {
            return getHeight() / VISIBLE_ITEMS;
        }
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 60dp wide and five 40dp rows (200dp) tall. resolveSize takes an EXACTLY spec as
        // given and caps the wish at an AT_MOST limit.
        int width = resolveSize((int) (60 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        int height = resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(Color.rgb(221, 221, 221));
        // The two lines frame the middle row, half a row above and half a row below the centre.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        // Draws one row beyond the two visible on each side (i from -3 to 3), so a row sliding in
        // during a drag is already painted.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // Rows wrap on a cyclic wheel: with current item 0 of 10, rows 7, 8 and 9 are
                // shown above it.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Row i sits i row heights from the centre, and all rows shift together by the drag.
            float y = centerY + i * itemHeight + dragOffset;
            paint.setColor(i == 0 ? Color.rgb(51, 51, 51) : Color.rgb(153, 153, 153));
            // Centres the text on y. ascent is negative, so subtracting half of ascent plus
            // descent moves the baseline down by about half the glyph height.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(adapter.getItemText(index), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the vertical drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                dragOffset = 0;
                itemAtDown = currentItem;
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                int itemHeight = itemHeight();
                // Dragging down brings earlier items to the middle, dragging up later ones.
                while (dragOffset >= itemHeight && moveBy(-1)) {
                    // Each whole row passed turns the wheel one item and removes that row from the
                    // offset. For example, a 100px drag with 40px rows moves two items and leaves
                    // 20px.
                    dragOffset -= itemHeight;
                }
                // When moveBy refuses at an end, it also clears dragOffset. That ends the loop and
                // keeps the rows from being pulled past the last item.
                while (dragOffset <= -itemHeight && moveBy(1)) {
                    dragOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps back to the resting place; a partial row of drag is dropped, not rounded.
                dragOffset = 0;
                invalidate();
                if (currentItem != itemAtDown) {
                    for (OnWheelChangedListener listener : changedListeners) {
                        listener.onChanged(this);
                    }
                }
                return true;
        }
        // Other actions, such as a second pointer, go to View's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * Turns the wheel by step items; false at either end of a non-cyclic wheel.
     */
    private boolean moveBy(int step) {
        int count = adapter.getItemsCount();
        int next = currentItem + step;
        if (cyclic) {
            next = ((next % count) + count) % count;
        } else if (next < 0 || next >= count) {
            // Clearing the offset here stops rows from being drawn past the end of a non-cyclic
            // wheel.
            dragOffset = 0;
            return false;
        }
        currentItem = next;
        // onChanging fires once per item, so a drag across three rows sends three calls.
        for (OnWheelChangedListener listener : changedListeners) {
            listener.onChanging(this);
        }
        return true;
    }
}
