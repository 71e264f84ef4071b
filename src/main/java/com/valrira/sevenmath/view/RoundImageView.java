/*
 * Clips the image drawing to a rounded rectangle that is rebuilt from the current size on every
 * draw.
 */
package com.valrira.sevenmath.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners. radii holds 8 values in px, an x/y pair per corner, in the
 * order top-left, top-right, bottom-right, bottom-left (as Path.addRoundRect takes them).
 */
public class RoundImageView extends ImageView {
    private final float[] radii;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    /**
     * Only this code constructor exists, so the view cannot be inflated from a layout. radii needs
     * at least 8 values, as Path.addRoundRect requires.
     */
    public RoundImageView(Context context, float[] radii) {
        super(context);
        this.radii = radii;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        // Only super.onDraw is clipped; the background, which View.draw paints earlier, keeps
        // square corners.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
