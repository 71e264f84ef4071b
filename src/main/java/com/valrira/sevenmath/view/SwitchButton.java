/*
 * Sizes itself to 50 by 30 dp unless the parent fixes a size, and repaints the track and thumb
 * from isChecked() on every draw, so a state change jumps with no animation.
 */
package com.valrira.sevenmath.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track with a round thumb, blue and thumb on the right when checked,
 * grey and thumb on the left when not. A tap toggles it and calls the OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable lets a tap reach CompoundButton's click handling, which toggles the
        // state through setChecked.
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size from the parent or caps the default at an at-most one;
        // at density 3 the default is 150 by 90 px.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Half the height makes the track ends round. At 90 px high: radius 45, inset 6, thumb
        // radius 39, with the thumb centred 45 px from the left edge, or from the right edge when
        // checked.
        float radius = height / 2f;
        track.set(0, 0, width, height);
        paint.setColor(isChecked() ? Color.rgb(0, 183, 238) : Color.rgb(221, 221, 221));
        canvas.drawRoundRect(track, radius, radius, paint);
        float inset = height / 15f;
        float thumbX = isChecked() ? width - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, radius, radius - inset, paint);
    }
}
