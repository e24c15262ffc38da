// Stand-in for the Mobvista SDK's app-wall provider: an ad service, not rebuilt. It places the
// wall entry view in the container and counts loads; starting the wall only logs.
package com.mobvista.msdk.appwall.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mobvista.msdk.base.utils.SdkLogger;

import java.util.Map;

public class HandlerProvider {
    private int loads;

    public void insetView(ViewGroup container, View view, Map<String, Object> properties) {
        Object entry = properties.get("wall_entry");
        if (container != null && entry instanceof View && ((View) entry).getParent() == null) {
            container.addView((View) entry);
        }
    }

    public void load() {
        loads++;
        SdkLogger.log("", "wall load " + loads);
    }

    public void startShuffleOrAppwall(Context context, Map<String, Object> properties) {
        SdkLogger.log("", "start wall " + properties.get("unit_id"));
    }

    public void release() {
        SdkLogger.log("", "wall released");
    }
}
