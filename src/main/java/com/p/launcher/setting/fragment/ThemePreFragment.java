/*
 * Theme settings screen: loads preference_theme, then wires the rotation, theme, icon-pack and
 * color-mode rows. The rotation row is kept only when allow_rotation is false, and then it follows
 * the system auto-rotate setting through an observer registered in onCreate and unregistered in
 * onDestroy. The theme and icon-pack listeners apply a choice and set isWaitForResume. onResume
 * then refreshes the theme summary once and clears the flag.
 */
package com.p.launcher.setting.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.provider.Settings;
import android.widget.Toast;

import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeApplier;
import com.p.launcher.Utilities;
import com.p.launcher.colorpicker.ColorPickerPreference;
import com.p.launcher.setting.SettingsActivity;
import com.p.launcher.setting.pref.CheckBoxPreference;
import com.p.launcher.setting.pref.CustomPreference;

import java.util.List;

public class ThemePreFragment extends SettingPreFragment {
    private static final String TAG = ThemePreFragment.class.getName();

    /**
     * Theme row, whose summary is set on creation, whenever it becomes visible, and on the resume
     * after a choice.
     */
    CustomPreference pref_icon_theme;
    private Preference pref_icon_packs;

    //颜色风格
    private ColorPickerPreference pref_icon_base_color;
    /**
     * Passed to the prime click setup for non-prime users in a SettingsActivity.
     */
    private CheckBoxPreference pref_enable_color_mode;
    private ColorPickerPreference pref_desktop_main_color;
    private ColorPickerPreference pref_drawer_main_color;
    private ColorPickerPreference pref_side_screen_main_color;

    /**
     * Null when the rotation row was removed; onDestroy checks it before unregistering.
     */
    private SystemDisplayRotationLockObserver mRotationLockObserver;

    /**
     * Set by the theme and icon-pack listeners after applying a choice; onResume reads it and
     * clears it.
     */
    boolean isWaitForResume;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference_theme);

        ContentResolver mResolver = getActivity().getContentResolver();
        Preference rotation_lock = findPreference("pref_allowRotation");
        if (getResources().getBoolean(R.bool.allow_rotation)) {
            // Launcher supports rotation by default. No need to show this setting.
            getPreferenceScreen().removePreference(rotation_lock);
        } else {
            // Register a content observer to listen for system setting changes while
            // this UI is active.
            mRotationLockObserver = new SystemDisplayRotationLockObserver(rotation_lock, mResolver);
            mResolver.registerContentObserver(
                    Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, mRotationLockObserver);
            // A direct call sets the row's enabled state and summary before the first system
            // change.
            mRotationLockObserver.onChange(true);
            // The default comes from Utilities and only applies where no value is stored yet.
            rotation_lock.setDefaultValue(Utilities.getAllowRotationDefaultValue(getActivity()));
        }
        //更换主题
        pref_icon_theme = (CustomPreference) findPreference("pref_icon_theme");
        if (pref_icon_theme != null) {
            pref_icon_theme.setOnPreferenceVisibleListener(new ThemeSummaryListener());
            pref_icon_theme.setSummary(ThemeApplier.getCurrentThemeName(mContext));
            pref_icon_theme.setOnPreferenceClickListener(new ThemeClickListener(this));
        }
        pref_icon_packs = findPreference("pref_icon_packs");
        if (pref_icon_packs != null) {
            pref_icon_packs.setOnPreferenceClickListener(new IconPacksClickListener(this));
        }
        pref_icon_base_color = (ColorPickerPreference) findPreference("pref_icon_base_color");
        pref_enable_color_mode = (CheckBoxPreference) findPreference("pref_enable_color_mode");
        pref_desktop_main_color = (ColorPickerPreference) findPreference("pref_desktop_main_color");
        pref_drawer_main_color = (ColorPickerPreference) findPreference("pref_drawer_main_color");
        pref_side_screen_main_color = (ColorPickerPreference) findPreference("pref_side_screen_main_color");
        Activity activity = getActivity();
        // Prime status is read only from a SettingsActivity host; with any other host, no prime
        // setup is attached.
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
        // One-shot refresh: the flag is cleared first so later resumes skip the name lookup.
        if (isWaitForResume) {
            isWaitForResume = false;
            if (pref_icon_theme != null) {
                pref_icon_theme.setSummary(ThemeApplier.getCurrentThemeName(mContext));
            }
        }

    }

    /**
     * The home-screen rotation row can be used only while the system lets the screen rotate.
     */
    static final class SystemDisplayRotationLockObserver extends ContentObserver {
        private final Preference mRotationPref;
        private final ContentResolver mResolver;

        SystemDisplayRotationLockObserver(Preference rotationPref, ContentResolver resolver) {
            // Callbacks run on the thread that built the observer, here the one running onCreate.
            super(new Handler());
            mRotationPref = rotationPref;
            mResolver = resolver;
        }

        @Override
        public void onChange(boolean selfChange) {
            // An absent setting counts as 1, meaning rotation allowed. When auto-rotate is off,
            // the row is disabled and shows the blocked text.
            boolean enabled = Settings.System.getInt(mResolver, Settings.System.ACCELEROMETER_ROTATION, 1) == 1;
            mRotationPref.setEnabled(enabled);
            mRotationPref.setSummary(enabled ? R.string.allow_rotation_desc : R.string.allow_rotation_blocked_desc);
        }
    }

    /**
     * Refreshes the theme row's summary whenever the row is shown.
     */
    static final class ThemeSummaryListener implements CustomPreference.OnPreferenceVisibleListener {
        @Override
        public void onPreferenceVisible(Preference preference) {
            // Uses the preference's own context, so this listener needs no fragment reference.
            preference.setSummary(ThemeApplier.getCurrentThemeName(preference.getContext()));
        }
    }

    /**
     * The theme row: choose one of the launcher's themes and apply it; the summary follows on the
     * next resume.
     */
    static final class ThemeClickListener implements Preference.OnPreferenceClickListener {
        final ThemePreFragment fragment;

        ThemeClickListener(ThemePreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Theme ids and display names are built in the same order, so the dialog's `which`
            // index maps straight back to an id.
            Context context = fragment.getActivity();
            List<String> themes = ThemeApplier.getThemes();
            CharSequence[] names = new CharSequence[themes.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = ThemeApplier.getThemeName(context, themes.get(i));
            }
            new AlertDialog.Builder(context).setTitle(preference.getTitle())
                    .setSingleChoiceItems(names, themes.indexOf(ThemeApplier.getTheme(context)), (dialog, which) -> {
                        // The choice applies immediately and the dialog is dismissed by hand,
                        // since single-choice dialogs stay open on a pick; the summary waits for
                        // onResume.
                        ThemeApplier.applyTheme(context, themes.get(which));
                        fragment.isWaitForResume = true;
                        dialog.dismiss();
                    })
                    .show();
            return true;
        }
    }

    /**
     * The icon packs row: choose one of the installed icon-pack apps and apply it; the theme row's
     * summary follows on the next resume.
     */
    static final class IconPacksClickListener implements Preference.OnPreferenceClickListener {
        /** The action icon-pack apps answer. */
        static final String ICON_PACK_ACTION = "org.adw.launcher.THEMES";
        final ThemePreFragment fragment;

        IconPacksClickListener(ThemePreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            Context context = fragment.getActivity();
            PackageManager pm = context.getPackageManager();
            // Every activity that answers ICON_PACK_ACTION counts as a pack; with none installed,
            // a toast is shown instead of an empty dialog.
            List<ResolveInfo> packs = pm.queryIntentActivities(new Intent(ICON_PACK_ACTION), 0);
            if (packs.isEmpty()) {
                Toast.makeText(context, R.string.no_icon_packs, Toast.LENGTH_SHORT).show();
                return true;
            }
            CharSequence[] names = new CharSequence[packs.size()];
            for (int i = 0; i < names.length; i++) {
                // Labels follow the query order, so `which` indexes straight into packs.
                names[i] = packs.get(i).loadLabel(pm);
            }
            new AlertDialog.Builder(context).setTitle(preference.getTitle())
                    .setItems(names, (dialog, which) -> {
                        // The pack's package name goes to the same applyTheme used for built-in
                        // themes. A setItems dialog closes itself on a pick, so no dismiss is
                        // needed.
                        ThemeApplier.applyTheme(context, packs.get(which).activityInfo.packageName);
                        fragment.isWaitForResume = true;
                    })
                    .show();
            return true;
        }
    }
}
