/*
 * Builds its three TextViews in code, positions them with RelativeLayout rules, and then applies
 * the tb_title and tb_rightText attributes through the same setters that callers use. Sizes pass
 * through dp(), so they scale with screen density, and the bar forces its own height unless a
 * fixed one is given.
 */
package com.valrira.sevenmath.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrira.sevenmath.R;

/**
 * The title bar of the screens: a back text on the left, the title in the middle and an optional
 * text on the right. Title and right text come from the layout (tb_title, tb_rightText) or from
 * the setters. The left text finishes the activity unless another listener is set.
 */
public class TopBar extends RelativeLayout {
    private TextView tv_left;
    private TextView tv_title;
    private TextView tv_right;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both side texts get the same 12 dp of horizontal padding and match the bar's height, so
        // the whole side strip reacts to taps.
        int padding = dp(12);

        tv_left = new TextView(context);
        tv_left.setId(View.generateViewId());
        tv_left.setText("返回");
        tv_left.setTextColor(Color.parseColor("#333333"));
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_left.setGravity(Gravity.CENTER_VERTICAL);
        tv_left.setPadding(padding, 0, padding, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(tv_left, leftParams);

        tv_title = new TextView(context);
        tv_title.setId(View.generateViewId());
        tv_title.setTextColor(Color.parseColor("#333333"));
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_title.setSingleLine(true);
        tv_title.setEllipsize(TextUtils.TruncateAt.END);
        tv_title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // The 70 dp side margins keep the centred title clear of the side texts; a longer title is
        // cut to one line with an ellipsis.
        titleParams.leftMargin = dp(70);
        titleParams.rightMargin = dp(70);
        addView(tv_title, titleParams);

        tv_right = new TextView(context);
        tv_right.setId(View.generateViewId());
        tv_right.setTextColor(Color.parseColor("#333333"));
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_right.setGravity(Gravity.CENTER_VERTICAL);
        tv_right.setPadding(padding, 0, padding, 0);
        // Hidden until setRightText receives non-empty text.
        tv_right.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(tv_right, rightParams);

        // Attributes exist only when the view is inflated from a layout. A missing attribute
        // yields null, which clears the title or hides the right text.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
            setTitle(a.getString(R.styleable.TopBar_tb_title));
            setRightText(a.getString(R.styleable.TopBar_tb_rightText));
            a.recycle();
        }

        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when the context is itself an Activity; with a wrapped context,
                // such as a ContextThemeWrapper, the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A bar given wrap_content is 48dp high.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // AT_MOST and UNSPECIFIED both become exactly 48 dp, e.g. 144 px at density 3.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Shows the right text, or hides it when empty.
     */
    public void setRightText(String text) {
        tv_right.setText(text);
        tv_right.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        // Replaces the default finish behaviour entirely, so a listener that should still close
        // the screen must finish the activity itself.
        tv_left.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        tv_right.setOnClickListener(listener);
    }

    public TextView getTv_title() {
        return tv_title;
    }

    /**
     * Returns the inner view itself. Setting text on it directly bypasses setRightText, so the
     * view's visibility stays as it was.
     */
    public TextView getTv_right() {
        return tv_right;
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, which becomes
        // 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
