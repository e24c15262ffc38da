/*
 * Talks to the statistics server for offers: start() fetches the offer list in the background and
 * stores the raw response in the "mobi_offer" preferences, and getOfferList() later parses that
 * stored JSON into OfferItem objects. The show, click and install reports send GET requests
 * through HttpUtil whose responses are ignored, each tagged with the device's ANDROID_ID as
 * client_id. The build methods append a placement key and client_id to an offer link, and
 * openDirectOfferUrl launches a link in a new task.
 */
package com.charging.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.lib.net.HttpUtil;
import com.p.launcher.util.UrlUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The offer list from the offer server, the offer links, and the offer show and click reports.
 */
public final class MobiOfferService {
    private static final String PREFS = "mobi_offer";
    private static final String STATISTICS_PATH = "/offer_statistical/get_offer_statistical_data.php";

    private MobiOfferService() {
    }

    /** Fetches the offer list in the background and keeps it when the server answers. */
    public static void start(Context context) {
        // Uses the application context because the callback runs later on a background thread.
        Context app = context.getApplicationContext();
        Bundle params = new Bundle();
        params.putString("pkg", app.getPackageName());
        params.putString("client_id", getClientId(app));
        HttpUtil.request(UrlUtil.getStatisticsBase() + "/offer/get_offer_list.php", params, response -> {
            // A null response, from a non-200 status or a failed request, leaves the previously
            // stored list in place, so getOfferList keeps returning the last good list.
            if (response != null) {
                app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("offers", response).apply();
            }
        });
    }

    /** The kept offer list; empty before the first fetch. */
    public static ArrayList<OfferItem> getOfferList(Context context) throws JSONException {
        ArrayList<OfferItem> offers = new ArrayList<>();
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("offers", "");
        if (TextUtils.isEmpty(json)) {
            return offers;
        }
        // The stored text must be an object holding an "offers" array; otherwise JSONException
        // propagates to the caller instead of a partial list being returned.
        JSONArray array = new JSONObject(json).getJSONArray("offers");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            OfferItem item = new OfferItem();
            // pkg and url are required: a missing one throws JSONException and aborts the whole
            // parse, whereas the optString fields fall back to empty strings.
            item.packageName = o.getString("pkg");
            item.title = o.optString("title");
            item.description = o.optString("desc");
            item.iconUrl = o.optString("icon");
            item.imageUrl = o.optString("image");
            item.marketUrl = o.getString("url");
            item.campId = o.optString("camp_id");
            item.offerSource = o.optString("source");
            // A missing type becomes 0 through optInt.
            item.infoType = o.optInt("type");
            offers.add(item);
        }
        return offers;
    }

    /** Reports that an offer or ad was shown. */
    public static void sendStatistics(Context context, String campId, String place, String pkg, String source) {
        report(context, campId, place, pkg, source, "show", null);
    }

    /** Reports that an offer or ad was clicked, with the tag of the click path. */
    public static void logOfferClick(Context context, String campId, String place, String pkg, String source, String tag) {
        report(context, campId, place, pkg, source, "click", tag);
    }

    /**
     * Shared by the show and click reports; both post to STATISTICS_PATH and differ only in
     * ad_action and tag. The null listener means the response is dropped.
     */
    private static void report(Context context, String campId, String place, String pkg, String source,
                               String action, String tag) {
        Bundle params = new Bundle();
        params.putString("camp_id", campId);
        params.putString("ad_placement", place);
        params.putString("pkg", pkg);
        params.putString("ad_source", source);
        params.putString("ad_action", action);
        params.putString("tag", tag);
        params.putString("client_id", getClientId(context));
        HttpUtil.request(UrlUtil.getStatisticsBase() + STATISTICS_PATH, params, null);
    }

    /** Reports an installed package as offer-driven or natural (installType "offer" or "nature"). */
    public static void reportInstall(Context context, String pkg, String installType, String pid, String mobvistaPid) {
        Bundle params = new Bundle();
        params.putString("pkg", pkg);
        params.putString("install_type", installType);
        params.putString("pid", pid);
        params.putString("mpid", mobvistaPid);
        params.putString("client_id", getClientId(context));
        HttpUtil.request(UrlUtil.getStatisticsBase() + "/install_statistical/get_install_statistical_data.php", params, null);
    }

    /** Our own tracking link (type 104), tagged with its placement id. */
    public static String buildOfferUrl(Context context, String url, String pid) {
        return appendQuery(url, "pid", pid, context);
    }

    /** A partner's link (type 107). */
    public static String buildPartnerOfferUrl(Context context, String url, String pid) {
        return appendQuery(url, "sub_pid", pid, context);
    }

    /** A direct market link. */
    public static String buildDirectOfferUrl(Context context, String url, String pid) {
        return appendQuery(url, "referrer", pid, context);
    }

    /**
     * Example: for a url whose query is a=1, key "pid" and pid "p7" give the query
     * a=1&pid=p7&client_id=..., with existing parameters kept and the new values percent-encoded
     * by Uri.Builder.
     */
    private static String appendQuery(String url, String key, String pid, Context context) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, pid)
                .appendQueryParameter("client_id", getClientId(context)).build().toString();
    }

    public static void openDirectOfferUrl(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
        // application context; with no app to handle the URI, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The ANDROID_ID from Settings.Secure, attached as client_id to every request and link built
     * in this class.
     */
    public static String getClientId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
