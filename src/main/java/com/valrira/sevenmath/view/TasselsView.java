/*
 * Draws from its current size alone with one translucent white paint: a line from the top centre
 * down to 40% of the height, a filled circle there, and five lines fanning from it to the bottom
 * edge.
 */
package com.valrira.sevenmath.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tassel hanging at the top of the credits store: a cord from the top edge, a knot and a
 * fringe, drawn in translucent white over the coloured header. The code only binds it.
 */
public class TasselsView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TasselsView(Context context) {
        this(context, null);
    }

    public TasselsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(200, 255, 255, 255));
        // The 2 dp stroke width affects only the lines; the circle is drawn with the paint's
        // default fill.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float cx = w / 2f;
        float knotY = h * 0.4f;
        float knotRadius = Math.min(w, h) * 0.1f;
        canvas.drawLine(cx, 0, cx, knotY, paint);
        canvas.drawCircle(cx, knotY, knotRadius, paint);
        // Five fringe threads spreading from the knot to the bottom edge.
        for (int i = -2; i <= 2; i++) {
            // Example for 100 by 200 px: the knot sits at y 80 with radius 10, and the threads end
            // at x 34, 42, 50, 58 and 66.
            canvas.drawLine(cx, knotY, cx + i * w * 0.08f, h, paint);
        }
    }
}
