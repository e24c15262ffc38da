/*
 * Keeps the campaigns of one MobVista native unit and returns the whole list instead of single
 * ads. loadAd builds a handler whose NativeAd30931Listener writes campaigns and lastLoadTime.
 * getCampaigns returns null and starts a load when nothing is cached. When the list is older than
 * the configured interval, it starts a reload but still returns the current list.
 */
package com.p.ad;

import android.content.Context;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MobvistaHandlerProvider extends BaseNativeAd {
    private static final String UNIT_ID = "30931";


    private static MobvistaHandlerProvider instance;
    private MvNativeHandler nativeHandler;
    /**
     * Replaced as a whole by NativeAd30931Listener; getCampaigns returns this same list object.
     */
    List<Campaign> campaigns = new ArrayList<>();
    long lastLoadTime;
    private MobvistaHandlerProvider() {

    }

    public static MobvistaHandlerProvider getInstance( Context context) {
        context.getApplicationContext();
        if (null == instance ) {
            instance = new MobvistaHandlerProvider( );
        }
        return instance;
    }



    /**
     * getCampaigns passes the application context, which the listener keeps for reporting clicks.
     */
    private void loadAd(Context context) {
        Map<String, Object> preloadMap = MvNativeHandler.getNativeProperties(UNIT_ID);
        preloadMap.put("ad_num",2);
        nativeHandler = new MvNativeHandler(preloadMap, context);

        nativeHandler.setAdListener(new NativeAd30931Listener(this, context));
        nativeHandler.setTrackingListener(new NativeAdTrackingListener(this));
        nativeHandler.load();
    }
    public MvNativeHandler getNativeHandler(){
        return nativeHandler;
    }


    /**
     * 如果当前有广告，返回广告，否则加载广告
     *
     * @param context
     * @return
     */
    public List<Campaign> getCampaigns(Context context) {

        context = context.getApplicationContext();

        if (ChargingVersionService.isUseMobVistaSdk(context) && !TextUtils.isEmpty(UNIT_ID)) {
            // The first load, or one after an empty result, returns null; the caller has to ask
            // again after the listener has run.
            if (nativeHandler == null || campaigns.size() == 0) {
                loadAd(context);
            } else  {
                // In this branch the handler exists and the list is non-empty, so only the time
                // check can set reload.
                boolean reload = false;
                if (nativeHandler == null || campaigns.size() == 0) {
                    reload = true;
                } else if (System.currentTimeMillis() - lastLoadTime > (long) ChargingVersionService.getFBAdIntermit(context) * 60L * 1000L) {
                    //大于间隔时间后不管什么情况直接重新加载
                    reload = true;
                }
                if(reload){
                    loadAd(context);
                }
                // Example: with an interval of 10 and a list loaded 11 minutes ago, a reload
                // starts but the old list is returned. When the load finishes, the listener stores
                // a new list, and the caller's reference no longer matches the cache.
                return campaigns;
            }
        }
        return null;

    }
}
