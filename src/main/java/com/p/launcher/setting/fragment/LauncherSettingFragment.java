/*
 * Builds the launcher's main settings screen from preference_headers and wires each row to an
 * action. These actions open the system home-app chooser, send the user to store pages or
 * companion apps, gate the security and prime rows on prime status, and track the system
 * notification-badge setting. The default-launcher row's checked state and summary are recomputed
 * in onResume only while isUpdataDefaultLauncherSummarry is true. That flag starts true and is set
 * again on each tap of the row, so returning from the system chooser shows the new choice. The
 * badge observer is registered in onCreate and unregistered in onDestroy, and unlock results come
 * back through onActivityResult.
 */
package com.p.launcher.setting.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.os.BuildCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.p.ad.billing.PrimeHelper;
import com.welrovan.plauncher.R;
import com.p.launcher.Launcher;
import com.p.launcher.dialog.MaterialDialog;
import com.p.launcher.graphics.IconShapeOverride;
import com.p.launcher.locker.UnlockPatternActivity;
import com.p.launcher.setting.SettingsActivity;
import com.p.launcher.setting.pref.CheckBoxPreference;
import com.p.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.p.launcher.util.AppUtil;

/**
 * 桌面设置
 */

public final class LauncherSettingFragment extends SettingPreFragment {
    /**
     * Default-launcher row, or null when the XML has no row with that key; both the click wiring
     * and setDefaultLauncherSummary skip their work in that case.
     */
    CheckBoxPreference pref_set_default_launcher;
    /**
     * True when the default-launcher summary must be recomputed on the next onResume. It starts
     * true so the first resume fills the row, and only setDefaultLauncherSummary clears it.
     */
    boolean isUpdataDefaultLauncherSummarry = true;
    /**
     * Created only on Android O and later and null otherwise, which is why onDestroy checks it
     * before unregistering.
     */
    private IconBadgingObserver mIconBadgingObserver;

    @Override
    public String getTitle() {
        return this.getResources().getString(R.string.launcher_setting);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference_headers);
        boolean isProUser = false;
        Activity activity = getActivity();
        // Prime status comes from the host SettingsActivity when there is one, and from PrimeHelper
        // otherwise. It decides the security row layout and whether the prime row is shown.
        if (activity != null && activity instanceof SettingsActivity) {
            isProUser = ((SettingsActivity) activity).isCharge();
        } else {
            isProUser = PrimeHelper.isPrimeUser(mContext);
        }
        pref_set_default_launcher = (CheckBoxPreference) findPreference("pref_set_default_launcher");
        if (pref_set_default_launcher != null) {
            // A tap never toggles the checkbox directly, because the listener returns false. The
            // checked state is instead set from the real default home app when the fragment next
            // resumes.
            pref_set_default_launcher.setOnPreferenceChangeListener(
                    new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            // Before Android N, the host SettingsActivity is flagged with
                            // setIgnoreOnResume(true) and the home component is reset to its
                            // default enabled state before the chooser opens; from N on, only the
                            // chooser is opened.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                final Activity activity = getActivity();
                                if (activity != null && activity instanceof SettingsActivity) {
                                    ((SettingsActivity) activity).setIgnoreOnResume(true);
                                }
                                Intent selector = new Intent(Intent.ACTION_MAIN);
                                selector.addCategory(Intent.CATEGORY_HOME);
                                // getHomeCN may return null, in which case no component state is
                                // changed.
                                ComponentName cn = SettingsActivity.getHomeCN(mContext, selector);
                                if (cn != null)
                                    mContext.getPackageManager().setComponentEnabledSetting(cn,
                                            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                                            PackageManager.DONT_KILL_APP);
                            }
                            // Marks the summary stale so that onResume, after the user comes back
                            // from the system screen, rereads which app is now the default home.
                            isUpdataDefaultLauncherSummarry = true;
                            // Let the user pick the default launcher in the system home settings
                            try {
                                Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS);
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // Fallback launch with the action written out. Any failure here is
                                // swallowed, so the tap leaves the screen unchanged.
                                try {
                                    Intent intent = new Intent("android.settings.HOME_SETTINGS");
                                    startActivity(intent);
                                } catch (Exception e1) {

                                }

                            }

                            // Returning false stops the preference from storing newValue, leaving
                            // the checkbox as it was until the resume refresh.
                            return false;
                        }
                    });
        }

        // The badge observer reads the secure setting through this resolver, and onDestroy
        // unregisters from the activity's resolver.
        ContentResolver resolver = getActivity().getContentResolver();

        Preference mIconBadging = findPreference("pref_icon_badging");
        // Below O the badging row is removed and no observer is created.
        if (!BuildCompat.isAtLeastO()) {
            getPreferenceScreen().removePreference(mIconBadging);
        } else {
            // Listen to system notification badge settings while this UI is active.
            mIconBadgingObserver = new IconBadgingObserver(
                    mIconBadging, resolver);
            resolver
                    .registerContentObserver(Settings.Secure.getUriFor(
                            "notification_badging"),
                            false, mIconBadgingObserver);
            // Calling onChange directly fills the summary once, before any system change arrives.
            mIconBadgingObserver.onChange(true);
        }

        Preference pref = findPreference("pref_override_icon_shape");
        if (pref != null) {
            // The icon shape row is dropped where IconShapeOverride reports no support; otherwise
            // that class takes over the ListPreference's UI.
            if (!IconShapeOverride.isSupported(getActivity())) {
                getPreferenceScreen().removePreference(pref);
            } else {
                IconShapeOverride.handlePreferenceUi((ListPreference) pref);
            }

        }

        // 隐私和安全
        Preference security = findPreference("pref_common_security_and_privacy");
        if (security != null) {
            if (!isProUser) {
                // Non-prime users get a different row layout. The click listener is attached
                // either way and does its own prime check when clicked.
                security.setLayoutResource(R.layout.preference_header_with_divider_pro);
            }
            security.setOnPreferenceClickListener(new SecurityPrivacyClickListener(this));
        }
        // Rate
        Preference ratePref = findPreference("pref_rate");
        if (ratePref != null) {
            ratePref.setOnPreferenceClickListener(
                    new android.preference.Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // Tries the store app first through a market URI for this package,
                            // then the web store page. If neither resolves, the click does nothing
                            // visible but still reports as handled.
                            String packageName = mContext.getPackageName();
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="));
                            intent.setData(Uri.parse("market://details?id=" + packageName));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    mContext.startActivity(intent);
                                } catch (ActivityNotFoundException err) {
                                }
                            }

                            return true;
                        }
                    });
        }

        Preference counterPref = findPreference("counter");
        if (counterPref != null) {
            counterPref.setOnPreferenceClickListener(
                    new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // getApplicationInfo throws when the package is missing. That
                            // exception, or any failure launching its main activity, falls through
                            // to opening the package's store page, and a missing store app is
                            // ignored.
                            String pkg_name = "com.p.weather_launcher";
                            PackageManager pm = mContext.getPackageManager();
                            try {
                                // 检查是否安装了 Counter 桌面
                                pm.getApplicationInfo(pkg_name, PackageManager.GET_ACTIVITIES);
                                //  存在 然打开它~
                                Intent counterIntent;
                                counterIntent = new Intent(Intent.ACTION_MAIN);
                                counterIntent.setClassName(pkg_name, pkg_name + ".main.MainActivity");
                                counterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(counterIntent);
                            } catch (Exception e) {
                                // 不存在 让我们去市场下载它吧
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pkg_name));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    mContext.startActivity(intent);
                                } catch (ActivityNotFoundException err) {
                                }
                            }
                            return true;
                        }
                    });
        }

        Preference side_bar = findPreference("side_bar");
        if (side_bar != null) {
            side_bar.setOnPreferenceClickListener(
                    new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // Same pattern as the counter row, aimed at the sidebar package's
                            // settings activity instead.
                            String pkg_name = "com.p.sidebar";
                            PackageManager pm = mContext.getPackageManager();
                            try {
                                // 检查是否安装了 SideBar
                                pm.getApplicationInfo(pkg_name, PackageManager.GET_ACTIVITIES);
                                //  存在 然打开它~
                                Intent sideIntent;
                                sideIntent = new Intent(Intent.ACTION_MAIN);
                                sideIntent.setClassName(pkg_name, pkg_name + ".ui.setting.SettingsActivity");
                                sideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(sideIntent);
                            } catch (Exception e) {
                                // 不存在 让我们去市场下载它吧
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pkg_name));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    mContext.startActivity(intent);
                                } catch (ActivityNotFoundException err) {
                                }
                            }
                            return true;
                        }
                    });
        }

        Preference prime = findPreference("pref_prime");
        if (prime != null) {
            // Prime users have no use for the prime row, so it is removed; for others,
            // PrimeClickListener rechecks status at click time.
            if (isProUser)
                getPreferenceScreen().removePreference(prime);
            else
                prime.setOnPreferenceClickListener(new PrimeClickListener(this));
        }
    }


    /**
     * Shows a notice whose confirm button opens location settings, then security settings, then
     * the main settings screen, moving on each time an activity is missing. The context must be an
     * Activity because of the casts. Results with Launcher.REQUEST_LOCATION_SETTING go to that
     * activity, not this fragment. Before Jelly Bean, confirming launches nothing.
     */
    public static void showNoticesPrefDialog(final Context context) {
        final MaterialDialog dlg = new MaterialDialog(context);
        dlg.setTitle(R.string.notice_title)
                    .setMessage(R.string.dialog_security_and_privacy_message)
                    .setPositiveButton(R.string.confirm, new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog materialDialog) {
                            super.onPositive(materialDialog);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                try {
                                    Intent locationAccess = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    ((Activity) context).startActivityForResult(locationAccess, Launcher.REQUEST_LOCATION_SETTING);
                                } catch (ActivityNotFoundException e) {
                                    try {
                                        Intent locationAccess = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                        ((Activity) context).startActivityForResult(locationAccess, Launcher.REQUEST_LOCATION_SETTING);
                                    } catch (ActivityNotFoundException ex) {
                                        try {
                                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                            ((Activity) context).startActivityForResult(intent, Launcher.REQUEST_LOCATION_SETTING);
                                        } catch (ActivityNotFoundException n) {

                                        }
                                    }
                                }
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The unlock is handled only on RESULT_OK, and then opens the security and privacy
                // preferences.
                case UnlockPatternActivity.REQUEST_UNLOCK:
                    CommonSecurityAndPrivacyPrefActivity.startPrefActivity(getActivity());
                    break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skipped when nothing has changed, so routine resumes do not query the package manager.
        if(isUpdataDefaultLauncherSummarry)
            setDefaultLauncherSummary();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIconBadgingObserver != null) {
            // Pairs with the registration in onCreate and drops the reference so a second call
            // does nothing.
            getActivity().getContentResolver().unregisterContentObserver(
                    mIconBadgingObserver);
            mIconBadgingObserver = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lv = (ListView) view.findViewById(android.R.id.list);
        // Makes the one-pixel divider that SettingPreFragment sizes transparent, keeping the
        // spacing without a visible line.
        lv.setDivider(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Finds the activity that now answers the HOME intent and turns it into a display title. The
     * row is checked only if that title equals this app's app_name. Example: if the resolved
     * package is "android", no default is set, so the title becomes more_no_default_selected. That
     * title differs from app_name, so the row is unchecked and the summary becomes set + app_name
     * + as_default_launcher.
     */
    final void setDefaultLauncherSummary() {
        if (pref_set_default_launcher != null) {
            String defaultLauncher = null;
            boolean isDefaultLauncher = false;
            Intent selector = new Intent(Intent.ACTION_MAIN);
            selector.addCategory(Intent.CATEGORY_HOME);
            // When activityInfo is null, defaultLauncher stays null and TextUtils.equals returns
            // false, so the row shows as unchecked.
            ActivityInfo activityInfo = mContext.getPackageManager().resolveActivity(selector, 0).activityInfo;
            if (activityInfo != null) {
                if (activityInfo.packageName.equals("android")) {
                    defaultLauncher = this.getString(R.string.more_no_default_selected);
                } else {
                    defaultLauncher = SettingsActivity.getDefaultLauncherTitle(
                            mContext, activityInfo.applicationInfo.packageName,
                            activityInfo.applicationInfo.className,
                            activityInfo.packageName, activityInfo.name
                    );
                }
            }

            String app_name = this.getResources().getString(R.string.app_name);
            // On a match the summary is just the app name; otherwise the summary wraps the name in
            // the set and as_default_launcher strings.
            if (TextUtils.equals(app_name, defaultLauncher)) {
                isDefaultLauncher = true;
                pref_set_default_launcher.setChecked(isDefaultLauncher);
            }else {
                pref_set_default_launcher.setChecked(isDefaultLauncher);
                app_name = this.getResources().getString(R.string.set)
                        + app_name
                        + this.getResources().getString(R.string.as_default_launcher);
            }
            pref_set_default_launcher.setSummary(app_name);
            // Cleared only when the row exists, so with no row the flag stays true and every
            // resume calls this again.
            isUpdataDefaultLauncherSummarry = false;
        }
    }

    /**
     * Keeps the badging row's summary in step with the system's notification-dot setting.
     */
    static final class IconBadgingObserver extends ContentObserver {
        private final Preference mBadgingPref;
        private final ContentResolver mResolver;

        IconBadgingObserver(Preference badgingPref, ContentResolver resolver) {
            // Handler() binds to the constructing thread's looper; since onCreate builds this,
            // change callbacks and summary updates run on that thread.
            super(new Handler());
            mBadgingPref = badgingPref;
            mResolver = resolver;
        }

        @Override
        public void onChange(boolean selfChange) {
            // A missing setting is read as 1, so badging shows as on by default; any other stored
            // value shows off.
            boolean enabled = Settings.Secure.getInt(mResolver, "notification_badging", 1) == 1;
            mBadgingPref.setSummary(enabled ? R.string.icon_badging_desc_on : R.string.icon_badging_desc_off);
        }
    }
}
