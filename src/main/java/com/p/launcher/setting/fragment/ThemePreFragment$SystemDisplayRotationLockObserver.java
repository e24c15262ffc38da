package com.p.launcher.setting.fragment;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.preference.Preference;
import android.provider.Settings;

import com.welrovan.plauncher.R;

/**
 * The home-screen rotation row can be used only while the system lets the screen rotate.
 */
final class ThemePreFragment$SystemDisplayRotationLockObserver extends ContentObserver {
    private final Preference mRotationPref;
    private final ContentResolver mResolver;

    ThemePreFragment$SystemDisplayRotationLockObserver(Preference rotationPref, ContentResolver resolver) {
        super(new Handler());
        mRotationPref = rotationPref;
        mResolver = resolver;
    }

    @Override
    public void onChange(boolean selfChange) {
        boolean enabled = Settings.System.getInt(mResolver, Settings.System.ACCELEROMETER_ROTATION, 1) == 1;
        mRotationPref.setEnabled(enabled);
        mRotationPref.setSummary(enabled ? R.string.allow_rotation_desc : R.string.allow_rotation_blocked_desc);
    }
}
