/*
 * Sends one ad statistics record per call to report. The advertising id, a country code and the
 * event's fields are gathered into a Bundle and handed to the HTTP helper. The helper gets a
 * NoopStatsListener, so the reply is ignored. The country code comes from the SIM first and from
 * the default locale second.
 */
package com.jalriza;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.charging.util.DeviceIdUtil;
import com.lib.ch.ChargingVersionService;

import java.util.Locale;

public final class AdStatsReporter {

    /**
     * Prefers the SIM's country ISO. Any failure while reading it is printed and treated as no
     * value, so the locale's country, lowercased, is used instead.
     */
    private static String getCountryCode(Context context) {
        String currentSimCountryISO = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager man = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            currentSimCountryISO = man.getSimCountryIso();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (TextUtils.isEmpty(currentSimCountryISO)) {
            currentSimCountryISO = locale.getCountry().toLowerCase();
        }
        return currentSimCountryISO != null ? currentSimCountryISO : "error";
    }

    public static void report(Context context, AdStatsEvent event) {
        // Nothing is built or sent unless ChargingVersionService.isSendAdStatistic reports true
        // for this context.
        if (ChargingVersionService.isSendAdStatistic(context) && context != null) {
            Bundle bundle = new Bundle();
            String gaid = DeviceIdUtil.getAdvertisingId(context);
            bundle.putString("gaid", gaid);
            bundle.putString("country_mobile", getCountryCode(context));
            bundle.putString("product_version", "1.0");
            // Null event fields are left out of the request rather than sent empty, while the
            // three keys above are always present.
            if (event.product != null) bundle.putString("product_name", event.product);
            if (event.source != null) bundle.putString("ad_source", event.source);
            if (event.placement != null) bundle.putString("ad_placement", event.placement);
            if (event.type != null) bundle.putString("ad_type", event.type);
            if (event.action != null) bundle.putString("ad_action", event.action);
            com.lib.net.HttpUtil.request(com.p.launcher.util.UrlUtil.getStatisticsBase()
                                    + "/offer_statistical/get_offer_statistical_data.php",
                    bundle,
                    new NoopStatsListener());
        }
    }
}
