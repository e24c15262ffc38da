package com.charging.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id this install reports itself under.
 */
public final class DeviceIdUtil {
    private DeviceIdUtil() {
    }

    /** A random id made on first use and kept for the install. */
    public static synchronized String getAdvertisingId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = prefs.getString("advertising_id", null);
        // Synchronized so two first calls can't make and store different ids.
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk later, but the next read in this process sees the id at once.
            prefs.edit().putString("advertising_id", id).apply();
        }
        return id;
    }
}
