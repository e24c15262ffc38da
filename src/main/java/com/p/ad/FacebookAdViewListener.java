package com.p.ad;

import com.charging.views.FacebookAdRecommendView;

/**
 * Acting on the popup's Facebook card closes the popup.
 */
final class FacebookAdViewListener implements FacebookAdRecommendView.OnAdActionListener {
    final ClearAdDialogActivity activity;

    FacebookAdViewListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdAction() {
        // Any action on the card closes the popup; nothing is reported here.
        activity.finish();
    }
}
