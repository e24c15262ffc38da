/*
 * Hosts the security and privacy rows in a PreferenceFragment added as the whole content. The
 * changing-pattern row starts ChooseLockPattern from the host activity with
 * REQUEST_CHANGE_PATTERN.
 */
package com.p.launcher.setting.pref;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.p.launcher.locker.ChooseLockPattern;
import com.welrovan.plauncher.R;

/**
 * The security and privacy settings, reached after the common pattern.
 */
public class CommonSecurityAndPrivacyPrefActivity extends Activity {
    /**
     * Package-visible request code passed when the pattern row starts the chooser.
     */
    static final int REQUEST_CHANGE_PATTERN = 1104;

    /**
     * Started without a result request; SettingsActivity calls it once the unlock screen returns
     * RESULT_OK.
     */
    public static void startPrefActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CommonSecurityAndPrivacyPrefActivity.class));
    }

    /** Its rows, over SettingData's pref_common_* keys. */
    public static class SecurityFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_security);
            // preference_security must define this key, or findPreference returns null here.
            findPreference("pref_common_change_unlock_pattern").setOnPreferenceClickListener(pref -> {
                // getActivity() is passed, so the chooser's result goes to the hosting activity,
                // not this fragment.
                ChooseLockPattern.startChooseLockActivity(getActivity(), REQUEST_CHANGE_PATTERN);
                return true;
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SecurityFragment()).commit();
        }
    }
}
