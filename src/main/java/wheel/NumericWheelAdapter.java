/*
 * Maps a wheel index to a number by its offset from minValue, so no list of items is stored.
 */
package wheel;

import android.content.Context;

/**
 * The items of a WheelView: the whole numbers from min to max, each shown with format
 * (String.format) or as a plain number. The context
 * argument is not needed to build the texts.
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        // The range is inclusive: min 1 and max 12 give 12 items.
        return maxValue - minValue + 1;
    }

    public String getItemText(int index) {
        int value = minValue + index;
        // Index 0 with min 1 and format "%02d" gives "01"; without a format it gives "1".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
