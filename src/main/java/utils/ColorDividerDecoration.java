/*
 * Passes every argument to DividerItemDecoration unchanged, so drawing, spacing and the rule of no
 * gap after the last item all come from there.
 */
package utils;

import android.content.Context;

/**
 * A coloured gap between the rows of a linear list: the same as DividerItemDecoration
 * (orientation 0 horizontal, 1 vertical; size in px), under the name the download list uses.
 */
public class ColorDividerDecoration extends DividerItemDecoration {

    public ColorDividerDecoration(Context context, int orientation, int size, int color) {
        super(context, orientation, size, color);
    }
}
