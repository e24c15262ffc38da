// Stand-in for the Mobvista SDK entry point (an ad service, not rebuilt): preload only records the
// units asked for.
package com.mobvista.msdk;

import com.mobvista.msdk.base.utils.SdkLogger;

import java.util.Map;

public class MobVistaSDK {
    public void preload(Map<String, Object> properties) {
        SdkLogger.log("", "preload " + properties.get("unit_id") + " x" + properties.get("ad_num"));
    }
}
