/*
 * Starts the user and ad retention uploads on the shared AsyncTask pool when each one's stored
 * time is not on today's date. The two checks use separate preference keys, so one kind can run
 * while the other is skipped.
 */
package com.p.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.charging.util.DeviceIdUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Runs the retention uploads at most once a day: each stores its time only when the server
 * answered 200, so a failed day is tried again on the next start.
 */
public final class RetentionScheduler {
    private RetentionScheduler() {
    }

    public static void start(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long now = System.currentTimeMillis();
        // A missing key reads as 0, a 1970 date, so the first start always uploads.
        if (!isToday(prefs.getLong("last_upload_times", 0), now)) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new RetentionUploader(params(context, "user"), prefs, now));
        }
        if (!isToday(prefs.getLong("last_upload_ad_times", 0), now)) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new AdRetentionUploader(params(context, "ad"), prefs, now));
        }
    }

    private static boolean isToday(long time, long now) {
        // Compares calendar days in the default time zone, not 24-hour spans. 23:59 and 00:01 the
        // next day are different days, so an upload runs again two minutes later.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return day.format(new Date(time)).equals(day.format(new Date(now)));
    }

    private static Bundle params(Context context, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("gaid", DeviceIdUtil.getAdvertisingId(context));
        bundle.putString("product_name", context.getPackageName());
        bundle.putString("retention_type", type);
        return bundle;
    }
}
