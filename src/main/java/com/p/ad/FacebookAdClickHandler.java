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
        AdEvent event = new AdEvent();
        event.platform = "fb";
        event.event = "click";
        event.placement = activity.adPlace;
        event.type = "native";
        event.channel = "oreo_p";
        AdEventReporter.report(activity.getApplicationContext(), event);
        activity.finish();
    }
}
