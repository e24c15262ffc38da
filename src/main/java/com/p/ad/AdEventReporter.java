/*
 * Maps an AdEvent's fields onto the statistics parameter names and hands them to an
 * OfferStatisticsUploader on AsyncTask's shared thread pool.
 */
package com.p.ad;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lib.ch.ChargingVersionService;

/**
 * Sends an ad event to the statistics server when ad statistics are on.
 */
public final class AdEventReporter {
    private AdEventReporter() {
    }

    public static void report(Context context, AdEvent event) {
        // Statistics are on by default; a stored send_ad_statistic of false switches them off, and
        // then nothing is sent.
        if (!ChargingVersionService.isSendAdStatistic(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_source", event.platform);
        bundle.putString("ad_placement", event.placement);
        bundle.putString("ad_action", event.event);
        bundle.putString("ad_type", event.type);
        bundle.putString("product_name", event.channel);
        // Runs the upload off the calling thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new OfferStatisticsUploader(bundle));
    }
}
