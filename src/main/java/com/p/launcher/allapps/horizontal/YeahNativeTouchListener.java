package com.p.launcher.allapps.horizontal;

import android.view.View;

/**
 * A touch on the Yeah overlay outside its card removes the ad's view from the drag layer.
 */
final class YeahNativeTouchListener extends FacebookTouchListener {
    YeahNativeTouchListener(YeahNativeClickListener outer, View container) {
        // The view removed is outer.ctAdvanceNative, the ad's own view.
        super(outer, container, outer.ctAdvanceNative);
    }
}
