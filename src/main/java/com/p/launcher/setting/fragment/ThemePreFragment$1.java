package com.p.launcher.setting.fragment;

import android.preference.Preference;

import com.p.launcher.setting.pref.CustomPreference;
import com.welrovan.theme.ThemeApplier;

/**
 * Refreshes the theme row's summary whenever the row is shown.
 */
final class ThemePreFragment$1 implements CustomPreference.OnPreferenceVisibleListener {
    ThemePreFragment$1(ThemePreFragment fragment) {
    }

    @Override
    public void onPreferenceVisible(Preference preference) {
        preference.setSummary(ThemeApplier.getCurrentThemeName(preference.getContext()));
    }
}
