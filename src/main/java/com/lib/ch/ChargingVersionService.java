/*
 * Reads remote-config values from the "charging_version_service" preferences file, each getter
 * returning a fixed default when its key is absent, and records two timestamps there. This class
 * never writes the config keys; they must be stored under PREFS with the same key names and value
 * types for the getters to see them.
 */
package com.lib.ch;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remote-config values, kept in their own SharedPreferences file; each getter has a plain default
 * that holds until the config is written there.
 */
public final class ChargingVersionService {
    /**
     * Public so the code that saves the config can target the same file; a different name would
     * leave every getter on its default.
     */
    public static final String PREFS = "charging_version_service";

    private ChargingVersionService() {
    }

    /**
     * Opens the file on each call; Android caches SharedPreferences instances per name, so
     * repeated calls stay cheap.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAdMobAppid(Context context) {
        // The AdMob ids default to an empty string, which callers get until a value is stored.
        return prefs(context).getString("admob_app_id", "");
    }

    public static String getAdMobCPPid(Context context) {
        return prefs(context).getString("admob_cp_pid", "");
    }

    public static String getAdMobPopupPid(Context context) {
        return prefs(context).getString("admob_popup_pid", "");
    }

    public static String getThemeAdmobReward(Context context) {
        return prefs(context).getString("theme_admob_reward", "");
    }

    /** Minutes before a cached native ad list counts as stale. */
    public static int getFBAdIntermit(Context context) {
        // Defaults to 30 minutes; the key must hold an int, since getInt throws ClassCastException
        // on another stored type.
        return prefs(context).getInt("fb_ad_intermit", 30);
    }

    /** The ad sources the pro popup may use, as in "fb_our_yeah_bat". */
    public static String getPopupAdCtr(Context context) {
        return prefs(context).getString("popup_ad_ctr", "fb_our_yeah_bat");
    }

    /** The ad sources the boost popup may use. */
    public static String getBoostAdCtr(Context context) {
        return prefs(context).getString("boost_ad_ctr", "fb_our_yeah_bat");
    }

    public static boolean isChargingAllowKKAd(Context context) {
        // Boolean defaults differ: KK ads, ad statistics and MobVista are on, the popup and
        // priority flags are off, until stored otherwise.
        return prefs(context).getBoolean("charging_allow_kk_ad", true);
    }

    public static boolean isPopupClickBlankNotClose(Context context) {
        return prefs(context).getBoolean("popup_click_blank_not_close", false);
    }

    public static boolean isPopupShowUpper(Context context) {
        return prefs(context).getBoolean("popup_show_upper", false);
    }

    public static boolean isSendAdStatistic(Context context) {
        return prefs(context).getBoolean("send_ad_statistic", true);
    }

    public static boolean isUseMobVistaSdk(Context context) {
        return prefs(context).getBoolean("use_mobvista_sdk", true);
    }

    public static boolean showAdmobPrio(Context context) {
        return prefs(context).getBoolean("admob_prio", false);
    }

    public static boolean showFacebookAdPrio(Context context) {
        return prefs(context).getBoolean("facebook_ad_prio", false);
    }

    public static void saveLastShowChargingTime(Context context) {
        // Both savers store System.currentTimeMillis() with apply(), so the write reaches disk in
        // the background while readers in this process see it at once.
        prefs(context).edit().putLong("last_show_charging_time", System.currentTimeMillis()).apply();
    }

    public static void savePopupAdShow(Context context) {
        prefs(context).edit().putLong("last_popup_ad_show_time", System.currentTimeMillis()).apply();
    }
}
