/*
 * Starts loading every ad source the popups use. The offer service starts on a background thread,
 * and only after it returns do the ad caches start their loads, one after another, on the main
 * thread.
 */
package com.p.ad;

import android.content.Context;
import android.os.AsyncTask;

import com.charging.ad.BoostFacebookAdCache;
import com.charging.model.MobiOfferService;
import com.charging.model.YeahAdManager;
import com.lib.facebookad.FacebookNativeAdPool;

/**
 * Starts every ad source the popups and the drawer use loading: the offer list in the background,
 * the ad networks' loads on the main thread afterwards.
 */
final class AdPreloadTask extends AsyncTask<Void, Void, Void> {
    private final Context context;

    AdPreloadTask(Context context) {
        // The application context is kept so that the task holds no activity while it runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... params) {
        MobiOfferService.start(context);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // onPostExecute runs on the main thread after doInBackground has returned, so these loads
        // start only after the offer service has started.
        FacebookNativeAdPool.getInstance(context).preload();
        PopupFacebookAdLoader.getInstance(context).preload();
        ChargingFacebookAdLoader.getInstance(context).preload();
        BoostFacebookAdCache.getInstance(context).preload();
        AdCacheInitializer.getInstance(context).preload(context);
        AdConfigInitializer.getInstance(context).preload(context);
        AdNetworkInitializer.getInstance(context).preload(context);
        MobvistaHandlerProvider.getInstance(context).getCampaigns(context);
        YeahAdManager.getInstance(context).preload();
        AdMobBannerManager.getInstance().preload(context);
    }
}
