// Stand-in for the analytics SDK (events, sessions, error reports): a service that can't be had
// here; it logs each call and does nothing else.
package com.stats.agent;

import android.content.Context;
import android.util.Log;

public final class StatsAgent {
    private static final String TAG = "StatsAgent";

    private StatsAgent() {
    }

    public static void onEvent(Context context, String key) {
        Log.i(TAG, "event " + key);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getName());
    }

    public static void reportError(Context context, Throwable error) {
        Log.i(TAG, "error " + error);
    }
}
