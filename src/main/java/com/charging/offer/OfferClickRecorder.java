/*
 * Stores clicked offer package names as a string set in the "offer_clicks" preferences, so
 * isRecorded can later tell whether an installed package came from an offer click.
 */
package com.charging.offer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the packages whose offers were clicked, so a later install can be told apart.
 */
public final class OfferClickRecorder {
    private final SharedPreferences prefs;

    private OfferClickRecorder(Context context) {
        prefs = context.getSharedPreferences("offer_clicks", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new instance, but all of them read and write the same preferences file, so
     * no recorded click is lost.
     */
    public static OfferClickRecorder getInstance(Context context) {
        return new OfferClickRecorder(context);
    }

    public void record(String pkg) {
        // Copies the stored set before adding, because the set returned by getStringSet must not
        // be modified; recording a package twice leaves one entry.
        Set<String> pkgs = new HashSet<>(prefs.getStringSet("clicked", new HashSet<>()));
        pkgs.add(pkg);
        prefs.edit().putStringSet("clicked", pkgs).apply();
    }

    public boolean isRecorded(String pkg) {
        return prefs.getStringSet("clicked", new HashSet<>()).contains(pkg);
    }
}
