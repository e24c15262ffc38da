package com.p.launcher.setting.fragment;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.preference.Preference;
import android.provider.Settings;

import com.welrovan.plauncher.R;

/**
 * Keeps the badging row's summary in step with the system's notification-dot setting.
 */
final class LauncherSettingFragment$IconBadgingObserver extends ContentObserver {
    private final Preference mBadgingPref;
    private final ContentResolver mResolver;

    LauncherSettingFragment$IconBadgingObserver(Preference badgingPref, ContentResolver resolver) {
        super(new Handler());
        mBadgingPref = badgingPref;
        mResolver = resolver;
    }

    @Override
    public void onChange(boolean selfChange) {
        boolean enabled = Settings.Secure.getInt(mResolver, "notification_badging", 1) == 1;
        mBadgingPref.setSummary(enabled ? R.string.icon_badging_desc_on : R.string.icon_badging_desc_off);
    }
}
