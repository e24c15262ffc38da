package com.p.launcher.shortcuts;

import android.content.pm.ShortcutInfo;

/**
 * A deep shortcut published by an app.
 */
public class ShortcutInfoCompat {
    private final ShortcutInfo mShortcutInfo;

    public ShortcutInfoCompat(ShortcutInfo shortcutInfo) {
        mShortcutInfo = shortcutInfo;
    }
}
