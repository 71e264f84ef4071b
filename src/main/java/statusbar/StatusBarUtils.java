/*
 * Sets the status bar colour through the window, with one overload taking an Activity and another
 * that also picks light or dark icons. Every path ends in setColor(Window, int), which does
 * nothing below Android 5.0.
 */
package statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar (Android 5.0 and later; older systems keep their own bar).
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color) {
        setColor(activity.getWindow(), color);
    }

    /**
     * darkIcons asks for dark status bar icons and text, for light colours (Android 6.0 and
     * later).
     */
    public static void setColor(Activity activity, int color, boolean darkIcons) {
        Window window = activity.getWindow();
        setColor(window, color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Reads, changes and writes back the flags, so the other system UI flags already on
            // the decor view are kept.
            int flags = decor.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public static void setColor(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The colour only shows when the translucent flag is off and the window draws the bar
            // background itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
