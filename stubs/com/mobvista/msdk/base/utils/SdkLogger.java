// Stand-in for the Mobvista SDK's logger.
package com.mobvista.msdk.base.utils;

import android.util.Log;

public final class SdkLogger {
    private SdkLogger() {
    }

    public static void log(String tag, String message) {
        Log.d("MobvistaSDK" + tag, message);
    }
}
