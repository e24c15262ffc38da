/*
 * Handles taps on the prime row by rechecking prime status at click time. A prime user sees a
 * toast and the click counts as handled. A non-prime user in a SettingsActivity that has a billing
 * manager gets the prime dialog. With no attached activity or no billing manager, nothing is shown
 * and false is returned.
 */
package com.p.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;

import com.welrovan.plauncher.R;
import com.p.ad.billing.BillingManager;
import com.p.ad.billing.PrimeHelper;
import com.p.launcher.setting.SettingsActivity;

final class PrimeClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Held so the current activity can be fetched on every click, not captured once.
     */
    final LauncherSettingFragment fragment;

    PrimeClickListener(LauncherSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean isCharge = false;
        if (this.fragment.getActivity() == null) {
            isCharge = false;
        } else {
            if (PrimeHelper.isPrimeUser(this.fragment.getActivity())) {
                android.widget.Toast.makeText(this.fragment.getActivity(), R.string.prime_user,
                    android.widget.Toast.LENGTH_SHORT).show();
                isCharge = true;
            } else {
                Activity activity = this.fragment.getActivity();
                if (activity instanceof SettingsActivity && ((SettingsActivity) activity).getBillingManager() != null) {
                    BillingManager billingManager = ((SettingsActivity) activity).getBillingManager();
                    PrimeHelper.showPrimeDialog(this.fragment.getActivity(), billingManager,R.string.prime_msg);
                }
            }
        }
        // True only on the prime-user path; the dialog path and the no-activity path both return
        // false.
        return isCharge;
    }
}
