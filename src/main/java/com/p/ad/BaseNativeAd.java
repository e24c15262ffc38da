/*
 * Holds the state shared by native ad holders: a weak reference to the activity showing the ad and
 * the placement name used when reporting clicks.
 */
package com.p.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.p.launcher.LauncherApplication;

import java.lang.ref.WeakReference;

public class BaseNativeAd {

    /**
     * Kept weak so an ad holder does not keep a closed activity in memory; click listeners clear
     * it after finishing the activity.
     */
    protected WeakReference<Activity> activity;

    /**
     * With the default empty value, reportClick sends nothing until a placement is set.
     */
    public String placement = "";

    /**
     * Passing null clears the reference, so a later click does not finish any activity.
     */
    public final void setActivity(Activity activity){
        if(activity == null){
            this.activity = null;
            return;
        }
        this.activity = new WeakReference<Activity>(activity);
    }
    /**
     * Reports a MobVista native click for the current placement, and only when that placement is
     * not empty.
     */
    public final void reportClick()
    {
        if( !TextUtils.isEmpty(placement)){

                AdEvent event = new AdEvent();
                event.platform = "mobvista";
                event.type = "native";
                event.placement = placement;
                event.channel = "oreo_p";
                event.event = "click";
                AdEventReporter.report(LauncherApplication.getContext(), event);

        }
    }
}
