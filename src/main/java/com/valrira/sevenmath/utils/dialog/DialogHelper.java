/*
 * Wraps one Context and builds dialogs on it; each show method builds, shows and returns the
 * dialog in one call.
 */
package com.valrira.sevenmath.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * App dialogs that several screens show.
 */
public class DialogHelper {

    private final Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Tells the user how many daily tasks are done and the credits they earned.
     */
    public AlertDialog showTaskCompleteDialog(int count, int credits) {
        // The button has no listener, so tapping it only closes the dialog; e.g. count 3 and
        // credits 20 are joined into the message as 3 and 20.
        return new AlertDialog.Builder(context)
                .setTitle("任务完成")
                .setMessage("恭喜你今天完成了" + count + "个任务，获得" + credits + "积分")
                .setPositiveButton("知道了", null)
                .show();
    }
}
