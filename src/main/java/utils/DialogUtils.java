/*
 * Fills a caller-supplied AlertDialog as a two-button confirmation and shows it, leaving it to the
 * caller's listener to decide when the dialog closes.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Confirm dialogs shown in a caller's AlertDialog.
 */
public class DialogUtils {

    /**
     * Shows title, message, a "取消" button that dismisses, and an OK button labelled okText whose
     * click goes to onOk (which dismisses the dialog itself when it is done).
     */
    public static void showConfirmDialog(final AlertDialog dialog, Context context, boolean cancelable,
                                         String title, String message, String okText,
                                         View.OnClickListener onOk) {
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });
        // The null listener only creates the button; its real handler is attached after show().
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, okText, (DialogInterface.OnClickListener) null);
        dialog.show();
        // getButton returns the button only once the dialog is shown, so this line must follow
        // show(). A View.OnClickListener set here replaces AlertDialog's built-in handler, so
        // tapping OK no longer dismisses the dialog by itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onOk);
    }
}
