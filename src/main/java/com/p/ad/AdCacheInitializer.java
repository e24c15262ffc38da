/*
 * Keeps a small cache of native ad campaigns for one MobVista unit and hands them out one at a
 * time. loadAd builds a native handler whose NativeAd30928Listener later fills campaigns and
 * stamps lastLoadTime. needsReload checks those two fields against a configured interval, and both
 * preload and getCampaign use that check to decide whether to start a new load. Loading is
 * asynchronous, so a call that starts a load finds nothing until the listener has run.
 */
package com.p.ad;

import android.content.Context;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdCacheInitializer extends BaseNativeAd {
    private static final String UNIT_ID = "30928";


    private static AdCacheInitializer instance;
    private MvNativeHandler nativeHandler;
    /**
     * Package-private so NativeAd30928Listener can replace the list with what the SDK loaded;
     * getCampaign takes from its front.
     */
    List<Campaign> campaigns = new ArrayList<>();
    /**
     * Time of the last load callback; it stays 0 until the first one, and once now minus this
     * exceeds the interval the cache counts as stale.
     */
    long lastLoadTime;
    private AdCacheInitializer() {

    }

    /**
     * Creates the single instance lazily; the context is not stored.
     */
    public static AdCacheInitializer getInstance( Context context) {
        context.getApplicationContext();
        if (null == instance ) {
            instance = new AdCacheInitializer( );
        }
        return instance;
    }



    /**
     * Replaces any earlier handler with a new one that asks for two ads for the unit, points both
     * listeners at this instance and starts a load that reports back through
     * NativeAd30928Listener.onAdLoaded.
     */
    private void loadAd(Context context) {

        Map<String, Object> preloadMap = MvNativeHandler.getNativeProperties(UNIT_ID);
        preloadMap.put("ad_num", 2);
        nativeHandler = new MvNativeHandler(preloadMap, context);

        nativeHandler.setAdListener(new NativeAd30928Listener(this));
        nativeHandler.setTrackingListener(new NativeAdTrackingListener(this));
        nativeHandler.load();
    }

    /**
     * 检测当前广告是否需要重新加载
     * @param context
     * @return
     */
    private boolean needsReload(Context context) {
        // Example: with an interval of 30, the limit is 30 * 60 * 1000 = 1,800,000 ms, so a list
        // loaded 31 minutes ago is reloaded even when it still holds campaigns. Widening to long
        // keeps the product from overflowing int.
        boolean reload = false;
        if (nativeHandler == null || campaigns.size() == 0) {
            reload = true;
        } else if (System.currentTimeMillis() - lastLoadTime > (long) ChargingVersionService.getFBAdIntermit(context) * 60L * 1000L) {
            //大于间隔时间后不管什么情况直接重新加载
            reload = true;
        }
        return reload;
    }
    public MvNativeHandler getNativeHandler(){
        return nativeHandler;
    }

    /**
     * preload mobvista广告，不用判断是否预加载
     *
     * @param context
     */
    public void preload(Context context) {

        if (TextUtils.isEmpty(UNIT_ID)) {
            return;
        }

        // The SDK-level preload of the same unit runs only when the cache is empty or stale and
        // the MobVista SDK is enabled.
        if (needsReload(context)) {
            if (ChargingVersionService.isUseMobVistaSdk(context)) {
                MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
                Map<String, Object> preloadMap = new HashMap<String, Object>();
                preloadMap.put("layout_type", 0);
                preloadMap.put("unit_id", UNIT_ID);
                preloadMap.put("ad_num", 2);
                sdk.preload(preloadMap);
            }
        }


        // The local handler below is then built with the application context, not the caller's.
        context = context.getApplicationContext();

        // The last three conditions together equal needsReload, so this loads whenever the cache
        // is empty or stale, and also whenever the SDK flag is off.
        if (!ChargingVersionService.isUseMobVistaSdk(context) || TextUtils.isEmpty(UNIT_ID)
                || nativeHandler == null || campaigns.size() == 0 || needsReload(context)) {
            loadAd(context);
        }
    }



    /**
     * 如果当前有广告，返回广告，否则加载广告
     *
     * @param context
     * @return
     */
    public Campaign getCampaign(Context context) {

        context = context.getApplicationContext();

        if (ChargingVersionService.isUseMobVistaSdk(context) && !TextUtils.isEmpty(UNIT_ID)) {
            // This only starts a load. The caller gets null this time, and a later call picks up
            // the campaigns the listener stores.
            if (nativeHandler == null || campaigns.size() == 0 || needsReload(context)) {
                loadAd(context);
            } else {
                // Returns the oldest campaign and removes it, so each is handed out once; with two
                // ads per load, the third call after a load finds the list empty and reloads.
                Campaign mobAd = campaigns.get(0);
                campaigns.remove(mobAd);
                return mobAd;
            }
        }
        return null;

    }
}
