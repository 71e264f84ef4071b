/*
 * Reserves and paints a fixed-size strip after every list item except the last. getItemOffsets
 * makes the room by enlarging each item's bounds on one side, and onDraw fills that same room with
 * the paint colour. Both read only orientation, size and the adapter position, so the two stay in
 * step.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of size px in the given colour between the rows of a linear list: orientation 0
 * (horizontal list) puts it to the right of each item, 1 (vertical list) below each item.
 * The last item gets no gap.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Any value other than 0 is treated as vertical.
     */
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Compares the adapter position with the item count: with 5 items, position 4 gets an
        // empty rect.
        if (position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 0) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            if (orientation == 0) {
                // Draws from the item's right edge across the size px reserved in getItemOffsets,
                // over the item's full height.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }
}
