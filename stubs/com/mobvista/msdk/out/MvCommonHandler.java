// Stand-in for the Mobvista SDK's base ad handler: holds the unit's properties.
package com.mobvista.msdk.out;

import android.content.Context;

import java.util.Map;

public abstract class MvCommonHandler {
    protected Map<String, Object> properties;
    protected Context context;

    public MvCommonHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
        this.context = context;
    }

    public abstract boolean load();

    public abstract void release();
}
