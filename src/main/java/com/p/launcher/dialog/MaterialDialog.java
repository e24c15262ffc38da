/*
 * Wraps AlertDialog.Builder behind chainable setters that take resource ids. Every setter must run
 * before show, which builds and shows the dialog. The positive button reports back through a
 * ButtonCallback, which receives this wrapper.
 */
package com.p.launcher.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A titled message dialog with positive and negative buttons.
 */
public class MaterialDialog {
    /** Told that the positive button was pressed. */
    public abstract static class ButtonCallback {
        /**
         * Subclasses override only what they need; the default does nothing.
         */
        public void onPositive(MaterialDialog dialog) {
        }
    }

    private final AlertDialog.Builder mBuilder;

    public MaterialDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public MaterialDialog setTitle(int titleRes) {
        mBuilder.setTitle(titleRes);
        return this;
    }

    public MaterialDialog setMessage(int messageRes) {
        mBuilder.setMessage(messageRes);
        return this;
    }

    public MaterialDialog setPositiveButton(int textRes, ButtonCallback callback) {
        mBuilder.setPositiveButton(textRes, (d, which) -> {
            // With a null callback, the button only closes the dialog.
            if (callback != null) {
                callback.onPositive(this);
            }
        });
        return this;
    }

    public MaterialDialog setNegativeButton(int textRes, ButtonCallback callback) {
        // The negative button is given no listener, so pressing it only dismisses the dialog.
        mBuilder.setNegativeButton(textRes, null);
        return this;
    }

    public AlertDialog show() {
        // Each call builds and shows a new dialog from the same builder.
        return mBuilder.show();
    }
}
