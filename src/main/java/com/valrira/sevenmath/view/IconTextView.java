/*
 * Adds nothing to TextView beyond the code and layout constructors, so any glyph shown comes from
 * the text, font and style that the caller or the layout gives it.
 */
package com.valrira.sevenmath.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows the app's icon glyphs (the icon_* strings, plain Unicode symbols).
 */
public class IconTextView extends TextView {

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
