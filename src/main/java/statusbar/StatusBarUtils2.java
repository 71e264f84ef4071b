/*
 * Lets content run under a transparent status bar, and reports the bar's height so layouts can pad
 * their top by that amount.
 */
package statusbar;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full-screen layouts under a see-through status bar.
 */
public class StatusBarUtils2 {

    /**
     * Makes the status bar see-through and lets the content extend under it.
     */
    public static void setTranslucentStatus(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN puts the content under the bar and LAYOUT_STABLE keeps the insets
            // steady. This call replaces any flags set earlier on the decor view.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Alpha 0, so the content under the bar shows through completely.
            window.setStatusBarColor(0x00000000);
        } else {
            // Before 5.0 the only option is the system's own translucent bar, whose tint the
            // system chooses.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The status bar height in pixels, from the system's status_bar_height dimension (0 when the
     * system has none).
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
