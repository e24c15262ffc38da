package com.p.ad;

/**
 * A click on the popup's Facebook ad is reported and closes the popup.
 */
final class FacebookAdClickHandler {
    final ClearAdDialogActivity activity;

    FacebookAdClickHandler(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    void onAdClicked() {
        // Same path the Yeah listener uses; only the platform differs.
        reportClickAndClose(activity, "fb");
    }

    /** Reports a click on the popup's native ad from the platform, then closes the popup. */
    static void reportClickAndClose(ClearAdDialogActivity activity, String platform) {
        AdEvent event = new AdEvent();
        event.platform = platform;
        event.event = "click";
        event.placement = activity.adPlace;
        event.type = "native";
        event.channel = "oreo_p";
        // Reported before finishing, with the application context rather than the closing popup.
        AdEventReporter.report(activity.getApplicationContext(), event);
        activity.finish();
    }
}
