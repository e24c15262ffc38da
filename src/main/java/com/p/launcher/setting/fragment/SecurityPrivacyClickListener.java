/*
 * Guards the security and privacy row. Non-prime users inside a SettingsActivity with a billing
 * manager see the prime dialog and stop there. Everyone else goes to the pattern check: with no
 * saved unlock pattern the notice dialog appears. Otherwise the unlock screen opens with the
 * fragment as the result target, and a RESULT_OK there opens the preferences.
 */
package com.p.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;

import com.welrovan.plauncher.R;
import com.p.ad.billing.BillingManager;
import com.p.ad.billing.PrimeHelper;
import com.p.launcher.locker.UnlockPatternActivity;
import com.p.launcher.setting.SettingsActivity;
import com.p.launcher.setting.data.SettingData;
import com.p.launcher.util.AppUtil;

final class SecurityPrivacyClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSettingFragment fragment;
    SecurityPrivacyClickListener(LauncherSettingFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (fragment.getActivity() != null) {
            if (!PrimeHelper.isPrimeUser(fragment.getActivity())) {
                Activity activity = fragment.getActivity();
                // Non-prime users outside that host, or without a billing manager, skip the dialog
                // and go on to the pattern check.
                if (activity instanceof SettingsActivity && ((SettingsActivity) activity).getBillingManager() != null) {
                    BillingManager billingManager = ((SettingsActivity) activity).getBillingManager();
                    PrimeHelper.showPrimeDialog(fragment.getActivity(), billingManager,R.string.prime_msg);
                    return false;
                }
            }
            String passwd = SettingData.getCommonChangeUnlockPattern(fragment.getActivity());
            // Null and empty both count as no pattern set.
            if (passwd == null || passwd.isEmpty()) {
                LauncherSettingFragment.showNoticesPrefDialog(fragment.getActivity());
            } else {
                UnlockPatternActivity.startUnlockActivity(fragment.getActivity(), fragment);
            }
        }
        // Every path reports the click as unhandled.
        return false;
    }
}
