/*
 * Keeps a list of Mobvista campaigns for one unit and serves them one at a time. It reloads when
 * the handler, the list or the list's age calls for it. preload and getCampaign both check
 * needsReload, and loadAd builds a new handler whose listeners are given this object.
 */
package com.p.ad;

import android.content.Context;

import com.lib.ch.ChargingVersionService;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Singleton cache for the charging popup's unit "30929": hands out one campaign per call and
 * reloads when empty or stale.
 */
public final class AdNetworkInitializer extends BaseNativeAd {
    private static final String UNIT_ID = "30929";
    private static AdNetworkInitializer instance;
    private MvNativeHandler nativeHandler;
    List<Campaign> campaigns = new ArrayList<>();
    long lastLoadTime;

    private AdNetworkInitializer() {
    }

    public static AdNetworkInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new AdNetworkInitializer();
        }
        return instance;
    }

    private void loadAd(Context context) {
        Map<String, Object> properties = MvNativeHandler.getNativeProperties(UNIT_ID);
        // Asks for two ads per load.
        properties.put("ad_num", 2);
        nativeHandler = new MvNativeHandler(properties, context);
        nativeHandler.setAdListener(new AdNetworkNativeListener(this));
        nativeHandler.setTrackingListener(new NativeAdTrackingListener(this));
        nativeHandler.load();
    }

    /**
     * True when no handler exists, the list is spent, or the last load is older than
     * getFBAdIntermit minutes. With 30 the limit is 30 × 60 × 1000 = 1,800,000 ms, and with 0 any
     * elapsed time counts as stale.
     */
    private boolean needsReload(Context context) {
        return nativeHandler == null || campaigns.isEmpty() || System.currentTimeMillis() - lastLoadTime
                > (long) ChargingVersionService.getFBAdIntermit(context) * 60L * 1000L;
    }

    public MvNativeHandler getNativeHandler() {
        return nativeHandler;
    }

    /** Starts a load when nothing fresh is held. */
    public void preload(Context context) {
        if (ChargingVersionService.isUseMobVistaSdk(context) && needsReload(context)) {
            loadAd(context.getApplicationContext());
        }
    }

    /** The next campaign, handed out once; null, with a load started, when none is fresh. */
    public Campaign getCampaign(Context context) {
        // The application context is used so that the new handler keeps no activity.
        context = context.getApplicationContext();
        if (!ChargingVersionService.isUseMobVistaSdk(context)) {
            return null;
        }
        if (needsReload(context)) {
            loadAd(context);
            return null;
        }
        // Takes the first campaign out of the list, so each one is handed out once.
        return campaigns.remove(0);
    }
}
