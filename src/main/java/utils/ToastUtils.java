/*
 * Builds the toast and shows it at once; duration takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast in one call.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
