package com.mobvista.msdk.appwallex;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.mobvista.msdk.out.AppWallTrackingListener;

/** Test-only wall view: keeps the params that MvWallHandler hands it by reflection. */
public class WallView extends View {
    /**
     * Null until setParamsIntent is called.
     */
    public Bundle params;

    /**
     * The listener is accepted so the constructor matches the reflective lookup, and is never
     * stored.
     */
    public WallView(Context context, AppWallTrackingListener listener) {
        super(context);
    }

    public void setParamsIntent(Bundle params) {
        this.params = params;
    }
}
