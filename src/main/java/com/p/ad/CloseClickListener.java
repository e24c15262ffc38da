/*
 * Finishes the popup activity when the close button is clicked.
 */
package com.p.ad;

import android.view.View;

/**
 * The popup's close button closes it.
 */
final class CloseClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    CloseClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Finishing ends the popup; no result is set.
        activity.finish();
    }
}
