/*
 * Keeps a cache of native ad campaigns for one MobVista unit, with the same load and staleness
 * rules as the other per-unit caches, and adds isAdReady so callers can check before taking an ad.
 * loadAd builds a handler whose NativeAd30930Listener fills campaigns and stamps lastLoadTime.
 * needsReload compares those fields with the configured interval. preload, getCampaign and
 * isAdReady each start a new asynchronous load when the cache is missing, empty or stale, so
 * results show up only on a later call.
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

public final class AdConfigInitializer extends BaseNativeAd {
    private static final String UNIT_ID = "30930";


    private static AdConfigInitializer instance;
    private MvNativeHandler nativeHandler;
    /**
     * Written by NativeAd30930Listener when a load finishes; getCampaign removes from its front
     * and isAdReady only reads its size.
     */
    List<Campaign> campaigns = new ArrayList<>();
    /**
     * Zero until the first load callback; this is the base for the staleness check in needsReload.
     */
    long lastLoadTime;
    private AdConfigInitializer() {

    }

    public static AdConfigInitializer getInstance( Context context) {
        context.getApplicationContext();
        if (null == instance ) {
            instance = new AdConfigInitializer( );
        }
        return instance;
    }



    /**
     * Each call discards the current handler and builds a new one that requests two ads, so
     * overlapping loads are not merged.
     */
    private void loadAd(Context context) {

        Map<String, Object> preloadMap = MvNativeHandler.getNativeProperties(UNIT_ID);
        preloadMap.put("ad_num", 2);
        nativeHandler = new MvNativeHandler(preloadMap, context);

        nativeHandler.setAdListener(new NativeAd30930Listener(this));
        nativeHandler.setTrackingListener(new NativeAdTrackingListener(this));
        nativeHandler.load();
    }

    /**
     * 检测当前广告是否需要重新加载
     * @param context
     * @return
     */
    private boolean needsReload(Context context) {
        // Example: with an interval of 10, the limit is 600,000 ms; a list loaded 9 minutes ago is
        // kept, and one loaded 11 minutes ago is reloaded even when it still has ads.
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

        // The SDK-level preload runs only when a reload is due and the MobVista SDK flag is on.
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

        // The return value is dropped; the call is made for its side effect of starting loadAd
        // when no fresh ad is cached.
        isAdReady(context);//在判断的同时就会加载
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
            if (nativeHandler == null || campaigns.size() == 0 || needsReload(context)) {
                loadAd(context);
            } else {
                // Removes the returned campaign, so two calls after a load that delivered two ads
                // drain the cache and the third starts a reload.
                Campaign mobAd = campaigns.get(0);
                campaigns.remove(mobAd);
                return mobAd;
            }
        }
        return null;

    }

    /**
     * Unlike getCampaign, this does not consume anything: it returns true only if the SDK is
     * enabled and a fresh, non-empty cache exists.
     */
    public boolean isAdReady(Context context) {
        boolean result = false;
        context = context.getApplicationContext();

        if (ChargingVersionService.isUseMobVistaSdk(context) && !TextUtils.isEmpty(UNIT_ID)
                && nativeHandler != null && campaigns.size() != 0 && !needsReload(context)) {
            result = true;
        } else {
            // Starts a load even when the SDK flag is off, and still returns false, so the first
            // check after any reload is always negative.
            loadAd(context);
        }
        return result;
    }
}
