/*
 * Gives every grid cell an equal margin on all sides through RecyclerView's item offsets.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing around each cell of the recharge amounts grid: 5dp on every side, so 10dp between
 * neighbouring cells.
 */
public class RecyclerDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public RecyclerDecoration(Context context) {
        // Converts 5dp to pixels, rounded to the nearest pixel: density 3.0 gives 15px, and
        // density 1.5 gives 8 (7.5 + 0.5, truncated).
        space = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
