/*
 * Spaces the cells of a grid evenly and paints the spaces. getItemOffsets splits each gap between
 * the two neighbouring cells and gives the last row no bottom gap. onDraw fills the difference
 * between each child's decorated bounds and its own bounds. The span count is read from the layout
 * manager on every pass and falls back to 1 for other managers.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of size px in the given colour between the cells of a vertical grid: between columns and
 * below each row but the last; no gap at the outer left and right edges. orientation 1 is the
 * vertical grid the store uses.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint = new Paint();

    public GridDividerDecoration(Context context, int orientation, int size, int color) {
        this.size = size;
        paint.setColor(color);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // Every cell is taken to span one column, so the column is the position modulo the span
        // count.
        int column = position % spanCount;
        // Each cell gives up the same total width, so the columns stay equally wide.
        int left = column * size / spanCount;
        // With 3 columns and size 30, column 0 gets left 0 and right 20, column 1 gets 10 and 10,
        // and column 2 gets 20 and 0. Neighbours add up to 30, and each cell gives up 20.
        int right = size - (column + 1) * size / spanCount;
        // This is the first position of the last row: with 7 items and 3 columns, (6 / 3) * 3 = 6,
        // so only position 6 loses its bottom gap.
        int lastRowStart = (state.getItemCount() - 1) / spanCount * spanCount;
        int bottom = position >= lastRowStart ? 0 : size;
        outRect.set(left, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = layoutManager.getDecoratedLeft(child);
            int right = layoutManager.getDecoratedRight(child);
            int bottom = layoutManager.getDecoratedBottom(child);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
            c.drawRect(left, child.getBottom(), right, bottom, paint);
        }
    }
}
