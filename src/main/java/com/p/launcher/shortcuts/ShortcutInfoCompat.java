package com.p.launcher.shortcuts;

import android.content.pm.ShortcutInfo;

/**
 * A deep shortcut published by an app.
 */
public class ShortcutInfoCompat {
    public ShortcutInfoCompat(ShortcutInfo shortcutInfo) {
    }
}
