/*
 * Collects dialog options in fields and turns them into an AlertDialog in two steps. create()
 * picks a theme, or sets up the title, message and buttons. show() displays the dialog and then
 * applies what needs a shown window: the custom content view, the width, the gravity and the
 * positive button's handler. The built dialog stays in the builder, so a second show() reuses it
 * and create() starts a fresh one. Options that show() reads still apply when set after create(),
 * but those that create() reads need another create().
 */
package com.valrira.sevenmath.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valrira.sevenmath.R;

/**
 * Fluent builder of the app's dialogs (name spelled as the code spells it). Either a custom view
 * fills the whole dialog window (setView), or the dialog shows a title, a message and buttons.
 * The setters return the builder; create() builds the dialog and show() shows it and returns it.
 */
public class MyDailogBuilder {

    public interface OnButtonClickListener {
        void onClick(AlertDialog dialog);
    }

    private final Context context;
    private View customView;
    private boolean transparentBackground;
    /**
     * Zero, the default, or any negative value leaves the width the theme gives.
     */
    private float widthRatio;
    private boolean cancelable = true;
    private boolean centerGravity;
    private boolean defaultStyle;
    private String title;
    private String message;
    private boolean cancelButton;
    private String positiveText;
    private OnButtonClickListener positiveListener;

    /**
     * The built dialog: null until create() or the first show(), then reused by every later
     * show().
     */
    private AlertDialog dialog;
    /**
     * True once the custom view is in the current dialog's window, so a repeated show() does not
     * install it again.
     */
    private boolean contentSet;

    public MyDailogBuilder(Context context) {
        this.context = context;
    }

    /**
     * The view becomes the whole content of the dialog window; with transparentBackground the
     * window shows only the view's own background, otherwise a white one.
     */
    public MyDailogBuilder setView(View view, boolean transparentBackground) {
        this.customView = view;
        this.transparentBackground = transparentBackground;
        return this;
    }

    /**
     * Dialog width as a fraction of the screen width (1 = full width).
     */
    public MyDailogBuilder setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return this;
    }

    public MyDailogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MyDailogBuilder setCenterGravity() {
        this.centerGravity = true;
        return this;
    }

    /**
     * A custom view is shown on the plain dialog style (dialog_common) instead of the transparent
     * centred one (dialog_center).
     */
    public MyDailogBuilder setDefaultStyle() {
        this.defaultStyle = true;
        return this;
    }

    public MyDailogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MyDailogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Adds a "取消" button that closes the dialog.
     */
    public MyDailogBuilder addCancelButton() {
        this.cancelButton = true;
        return this;
    }

    /**
     * The button's click goes to the listener, which closes the dialog itself when done.
     */
    public MyDailogBuilder setPositiveButton(String text, OnButtonClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /**
     * Builds the dialog without showing it.
     */
    public MyDailogBuilder create() {
        AlertDialog.Builder builder;
        // With a custom view, only the theme and cancelable apply; title, message and buttons are
        // ignored.
        if (customView != null) {
            builder = new AlertDialog.Builder(context, defaultStyle ? R.style.dialog_common : R.style.dialog_center);
        } else {
            builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            if (cancelButton) {
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                });
            }
            if (positiveText != null) {
                // A null listener here only creates the button. show() attaches the real handler,
                // since getButton returns the button only after the dialog is shown.
                builder.setPositiveButton(positiveText, null);
            }
        }
        builder.setCancelable(cancelable);
        dialog = builder.create();
        // A fresh dialog has no content yet, so show() must install the custom view again.
        contentSet = false;
        return this;
    }

    /**
     * Shows the dialog (building it first if create() was not called) and returns it.
     */
    public AlertDialog show() {
        if (dialog == null) {
            create();
        }
        // The dialog is shown before the content is set because AlertDialog builds its own layout
        // when first shown, which would replace a view installed earlier.
        dialog.show();
        Window window = dialog.getWindow();
        if (customView != null && !contentSet) {
            window.setContentView(customView);
            if (!transparentBackground) {
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
            contentSet = true;
        }
        if (widthRatio > 0) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: a 1080 px wide screen with ratio 0.8 gives a dialog 864 px wide.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
            window.setAttributes(lp);
        }
        if (centerGravity) {
            window.setGravity(Gravity.CENTER);
        }
        if (customView == null && positiveText != null && positiveListener != null) {
            // Setting the button's own click listener skips AlertDialog's automatic dismiss, so
            // the listener decides when to close. A button with text but no listener keeps the
            // default behaviour and just closes the dialog.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(dialog);
                }
            });
        }
        return dialog;
    }
}
