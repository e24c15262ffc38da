// Stand-in for the Mobvista SDK's visibility callback.
package com.mobvista.msdk.mvnative.visibility;

import android.view.View;

import java.util.List;

public interface VisibilityCallback {
    void onVisible(List<View> visibleViews);
}
