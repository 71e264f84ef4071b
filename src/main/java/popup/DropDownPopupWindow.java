/*
 * Opens a popup under an anchor view. On Android 7.0 and later it first sets the popup's height to
 * the space below the anchor.
 */
package popup;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow shown below an anchor. On Android 7.0 and later a popup that does not fit below
 * its anchor is moved over it, so there the popup is first limited to the height left between the
 * anchor's bottom and the bottom of the screen.
 */
public class DropDownPopupWindow extends PopupWindow {

    public DropDownPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            // Fills the anchor's visible bounds in window coordinates; their bottom is where the
            // popup starts.
            anchor.getGlobalVisibleRect(visibleFrame);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            // With a 1920px-tall screen and an anchor bottom at 400, the popup is 1520px tall.
            // This replaces the height given to the constructor, also for later shows.
            setHeight(screenHeight - visibleFrame.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
