package com.p.launcher.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;

import com.p.ad.billing.BillingManager;
import com.p.ad.billing.PrimeHelper;
import com.p.launcher.Launcher;
import com.p.launcher.locker.ChooseLockPattern;
import com.p.launcher.locker.UnlockPatternActivity;
import com.p.launcher.setting.fragment.LauncherSettingFragment;
import com.p.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.welrovan.plauncher.R;

/**
 * The launcher settings screen; it also opens the prime dialog when started for a prime source.
 */
public class SettingsActivity extends Activity implements PreferenceFragment.OnPreferenceStartFragmentCallback {
    public static final String EXTRA_PRIME_SOURCE = "prime_source";

    private final BillingManager mBillingManager = new BillingManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the restored fragment stays; replacing it here would drop the user's
        // place.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new LauncherSettingFragment()).commit();
        }
        // The intent keeps the extra, so the dialog shows again after recreation unless prime has
        // been bought by then.
        if (getIntent().hasExtra(EXTRA_PRIME_SOURCE) && !isCharge()) {
            PrimeHelper.showPrimeDialog(this, mBillingManager, R.string.prime_msg);
        }
    }

    /** Opens a row's sub-screen (such as the theme settings) in place of the current one. */
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        // pref.getFragment() must name a Fragment class. The back stack entry lets Back return to
        // the previous page.
        Fragment fragment = Fragment.instantiate(this, pref.getFragment(), pref.getExtras());
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
                .addToBackStack(null).commit();
        return true;
    }

    /**
     * After the privacy notice's location settings the user chooses the common pattern; once it is
     * stored, the security and privacy screen opens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code leads on, so cancelling the location settings still asks for the
        // pattern.
        if (requestCode == Launcher.REQUEST_LOCATION_SETTING) {
            // The chooser is started under REQUEST_UNLOCK, so its RESULT_OK takes the branch
            // below.
            ChooseLockPattern.startChooseLockActivity(this, UnlockPatternActivity.REQUEST_UNLOCK);
        } else if (requestCode == UnlockPatternActivity.REQUEST_UNLOCK && resultCode == RESULT_OK) {
            CommonSecurityAndPrivacyPrefActivity.startPrefActivity(this);
        }
    }

    /**
     * setupPrimePreferenceClick reuses this manager for rows shown in this activity.
     */
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    /** Whether the user has bought prime. */
    public boolean isCharge() {
        return PrimeHelper.isPrimeUser(this);
    }

    /** This screen does no work on resume, so there is nothing for the flag to skip. */
    public void setIgnoreOnResume(boolean ignore) {
    }

    /** The activity that answers the selector, or null when none does. */
    public static ComponentName getHomeCN(Context context, Intent selector) {
        // When no default home is set, the system may answer with its chooser, so the result need
        // not be a launcher.
        ResolveInfo info = context.getPackageManager().resolveActivity(selector, 0);
        return info == null || info.activityInfo == null ? null
                : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** The label of the default launcher's activity, else of its application, else its package. */
    public static String getDefaultLauncherTitle(Context context, String appPackage, String appClass,
                                                 String activityPackage, String activityName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Label order: the activity's label, then the application's label (below), then the
            // bare package name.
            ActivityInfo info = pm.getActivityInfo(new ComponentName(activityPackage, activityName), 0);
            return info.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            try {
                return pm.getApplicationLabel(pm.getApplicationInfo(appPackage, 0)).toString();
            } catch (PackageManager.NameNotFoundException e1) {
                return appPackage;
            }
        }
    }

    /** A click that would change the row opens the prime dialog instead for a user without prime. */
    public static void setupPrimePreferenceClick(Activity activity, Preference preference) {
        // Returning false keeps the row's old value. True lets the change be stored.
        preference.setOnPreferenceChangeListener((pref, newValue) -> {
            if (PrimeHelper.isPrimeUser(activity)) {
                return true;
            }
            // Any other activity gets a new BillingManager on each click.
            BillingManager billingManager = activity instanceof SettingsActivity
                    ? ((SettingsActivity) activity).getBillingManager() : new BillingManager();
            PrimeHelper.showPrimeDialog(activity, billingManager, R.string.prime_msg);
            return false;
        });
    }

    /** Whether this app is the default home app. */
    public static boolean isDefaultKKLauncher(Context context) {
        ComponentName home = getHomeCN(context, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        // Only the package is compared, so any activity of this package counts as default.
        return home != null && TextUtils.equals(home.getPackageName(), context.getPackageName());
    }
}
