package com.p.launcher.setting.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Bundle;
import android.preference.Preference;
import android.provider.Settings;

import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeApplier;
import com.p.launcher.Utilities;
import com.p.launcher.colorpicker.ColorPickerPreference;
import com.p.launcher.setting.SettingsActivity;
import com.p.launcher.setting.pref.CheckBoxPreference;
import com.p.launcher.setting.pref.CustomPreference;

public class ThemePreFragment extends SettingPreFragment {
    private static final String TAG = ThemePreFragment.class.getName();

    CustomPreference pref_icon_theme;
    private Preference pref_icon_packs;

    //颜色风格
    private ColorPickerPreference pref_icon_base_color;
    private CheckBoxPreference pref_enable_color_mode;
    private ColorPickerPreference pref_desktop_main_color;
    private ColorPickerPreference pref_drawer_main_color;
    private ColorPickerPreference pref_side_screen_main_color;

    private ThemePreFragment$SystemDisplayRotationLockObserver mRotationLockObserver;

    boolean isWaitForResume;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference_theme);

        ContentResolver mResolver = getActivity().getContentResolver();
        Preference rotation_lock = findPreference("pref_allowRotation");
        // When the rotation resource allows rotation, the row is removed and no observer is
        // created, so onDestroy then skips unregistering.
        if (getResources().getBoolean(R.bool.allow_rotation)) {
            // Launcher supports rotation by default. No need to show this setting.
            getPreferenceScreen().removePreference(rotation_lock);
        } else {
            // Register a content observer to listen for system setting changes while
            // this UI is active.
            mRotationLockObserver = new ThemePreFragment$SystemDisplayRotationLockObserver(rotation_lock, mResolver);
            mResolver.registerContentObserver(
                    Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, mRotationLockObserver);
            // Syncs the row with the current accelerometer rotation setting right away.
            mRotationLockObserver.onChange(true);
            rotation_lock.setDefaultValue(Utilities.getAllowRotationDefaultValue(getActivity()));
        }
        //更换主题
        pref_icon_theme = (CustomPreference) findPreference("pref_icon_theme");
        if (pref_icon_theme != null) {
            pref_icon_theme.setOnPreferenceVisibleListener(new ThemePreFragment$1(this));
            pref_icon_theme.setSummary(ThemeApplier.getCurrentThemeName(mContext));
            pref_icon_theme.setOnPreferenceClickListener(new ThemePreFragment$2(this));
        }
        pref_icon_packs = findPreference("pref_icon_packs");
        if (pref_icon_packs != null) {
            pref_icon_packs.setOnPreferenceClickListener(new ThemePreFragment$3(this));
        }
        pref_icon_base_color = (ColorPickerPreference) findPreference("pref_icon_base_color");
        pref_enable_color_mode = (CheckBoxPreference) findPreference("pref_enable_color_mode");
        pref_desktop_main_color = (ColorPickerPreference) findPreference("pref_desktop_main_color");
        pref_drawer_main_color = (ColorPickerPreference) findPreference("pref_drawer_main_color");
        pref_side_screen_main_color = (ColorPickerPreference) findPreference("pref_side_screen_main_color");
        Activity activity = getActivity();
        // Non-prime users get the prime click handling on the color mode checkbox.
        if (activity instanceof SettingsActivity && !((SettingsActivity) activity).isCharge()) {
            SettingsActivity.setupPrimePreferenceClick(activity, pref_enable_color_mode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mRotationLockObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mRotationLockObserver);
            mRotationLockObserver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isWaitForResume is set elsewhere. The theme name summary is refreshed once on the
        // following resume.
        if (isWaitForResume) {
            isWaitForResume = false;
            if (pref_icon_theme != null) {
                pref_icon_theme.setSummary(ThemeApplier.getCurrentThemeName(mContext));
            }
        }

    }
}
