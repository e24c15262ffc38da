// Stand-in for the Mobvista SDK's view helper: the view whose tree observer watches the ad view.
package com.mobvista.msdk.mvnative.visibility;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** The activity's content view when the context is an activity, else the view's root. */
    public static View findView(Context context, View view) {
        if (context instanceof Activity) {
            View content = ((Activity) context).findViewById(android.R.id.content);
            if (content != null) {
                return content;
            }
        }
        return view == null ? null : view.getRootView();
    }
}
