/*
 * Robolectric tests for the settings screen and its related screens. They cover the launcher rows
 * and their target intents, the prime purchase gate, the security flow through location settings,
 * pattern creation and pattern unlock, the theme sub-page and the delayed premium dialog. Pages
 * are PreferenceFragments found in android.R.id.content, and the helpers idle the main looper
 * after each step so that fragment commits, dialogs and posted listeners settle before any
 * assertion. Purchases live in static BillingClient state, which is cleared after every test.
 */
package com.p.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.widget.Button;
import android.widget.GridLayout;

import com.android.billingclient.api.BillingClient;
import com.p.ad.PremiumDialogScheduler;
import com.p.launcher.LauncherModel;
import com.p.launcher.applock.AppLockActivity;
import com.p.launcher.locker.ChooseLockPattern;
import com.p.launcher.locker.UnlockPatternActivity;
import com.p.launcher.setting.data.SettingData;
import com.p.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeApplier;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @After
    public void noPurchase() {
        // Purchases added with addPurchase persist across tests unless cleared, so a "prime"
        // purchase here would otherwise unlock rows in the next test.
        BillingClient.clearPurchases();
    }

    private static void idle() {
        // Runs every main-looper task that is due, so fragment transactions, dialogs and posted
        // click handlers finish before the test looks at them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PreferenceFragment page(Activity activity) {
        // Idling first commits any pending page swap; after a row such as pref_theme is clicked,
        // the next call returns the new sub-page.
        idle();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void click(PreferenceFragment page, String key) {
        // Passing the page's screen as the parent fires the row's click handling the way a real
        // tap would.
        page.findPreference(key).performClick(page.getPreferenceScreen());
        idle();
    }

    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Each dot is a child index in the pattern grid (0 to 8 are used here), and confirm submits
     * the entry; the saved pattern is the indices joined, e.g. 0, 1, 2, 4 becomes "0124".
     */
    private static void tapPattern(Activity activity, int... dots) {
        GridLayout grid = activity.findViewById(R.id.lock_pattern_grid);
        for (int dot : dots) {
            grid.getChildAt(dot).performClick();
        }
        activity.findViewById(R.id.lock_pattern_confirm).performClick();
    }

    @Test
    public void launcherSettingsRowsShowAndOpenTheirTargets() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        PreferenceFragment page = page(activity);
        CheckBoxPreference defaultRow = (CheckBoxPreference) page.findPreference("pref_set_default_launcher");
        // With no other home activity installed, the app resolves as the default launcher, so the
        // row is checked and its summary is the app name.
        assertTrue(SettingsActivity.isDefaultKKLauncher(activity));
        assertTrue(defaultRow.isChecked());
        assertEquals(activity.getString(R.string.app_name), defaultRow.getSummary());
        // The change listener returns false, so the checkbox keeps its state, and it sends the
        // user to the system home settings instead.
        assertFalse(defaultRow.getOnPreferenceChangeListener().onPreferenceChange(defaultRow, true));
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        click(page, "pref_rate");
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        click(page, "counter");
        assertEquals("market://details?id=com.p.weather_launcher",
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        // Turning badging off in secure settings and idling updates the badging summary without
        // reopening the page.
        Settings.Secure.putInt(activity.getContentResolver(), "notification_badging", 0);
        idle();
        assertEquals(activity.getString(R.string.icon_badging_desc_off), page.findPreference("pref_icon_badging").getSummary());
        assertTrue(page.findPreference("pref_override_icon_shape") != null);

        // Registering the system resolver for the home intent at priority 1000 means the launcher
        // no longer resolves as default; a freshly built page then offers "Set … as default
        // launcher".
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ResolverActivity";
        chooser.activityInfo.applicationInfo = new ApplicationInfo();
        chooser.priority = 1000;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), chooser);
        assertEquals("Set " + activity.getString(R.string.app_name) + " as default launcher",
                page(Robolectric.setupActivity(SettingsActivity.class)).findPreference("pref_set_default_launcher").getSummary());
    }

    @Test
    public void primeRowShowsTheDialogAndTheUnpaidAnswerUnlocksNothing() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        PreferenceFragment page = page(activity);
        click(page, "pref_prime");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.prime_msg), latestDialogMessage());
        // Confirming the prime dialog without a purchase only shows the "not purchased" toast, and
        // isCharge stays false.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.prime_not_purchased), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isCharge());
        BillingClient.addPurchase("prime");
        // Once "prime" is purchased, a new settings page drops the prime row entirely.
        PreferenceFragment primePage = page(Robolectric.setupActivity(SettingsActivity.class));
        assertNull(primePage.findPreference("pref_prime"));
    }

    @Test
    public void securityRowGoesThroughPrimeNoticeOrUnlockPattern() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        click(page(activity), "pref_common_security_and_privacy");
        // Without prime, the security row shows the prime notice instead of the security flow.
        assertEquals(activity.getString(R.string.prime_msg), latestDialogMessage());

        BillingClient.addPurchase("prime");
        click(page(activity), "pref_common_security_and_privacy");
        assertEquals(activity.getString(R.string.dialog_security_and_privacy_message), latestDialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent location = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, location.getAction());
        // Even a cancelled location-settings result moves on to the pattern chooser, which is
        // started for result.
        shadowOf(activity).receiveResult(location, Activity.RESULT_CANCELED, null);
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        ChooseLockPattern chooser = Robolectric.buildActivity(ChooseLockPattern.class, choose).setup().get();
        // The same pattern entered twice is saved as the common unlock pattern "0124".
        tapPattern(chooser, 0, 1, 2, 4);
        tapPattern(chooser, 0, 1, 2, 4);
        assertEquals("0124", SettingData.getCommonChangeUnlockPattern(activity));
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, null);
        assertEquals(CommonSecurityAndPrivacyPrefActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With a common pattern now saved, the row asks for it through UnlockPatternActivity
        // instead of creating one.
        click(page(activity), "pref_common_security_and_privacy");
        Intent unlock = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UnlockPatternActivity.class.getName(), unlock.getComponent().getClassName());
        UnlockPatternActivity unlocker = Robolectric.buildActivity(UnlockPatternActivity.class, unlock).setup().get();
        // The wrong pattern "012" leaves the unlock screen open; the saved "0124" finishes it with
        // RESULT_OK.
        tapPattern(unlocker, 0, 1, 2);
        assertFalse(unlocker.isFinishing());
        tapPattern(unlocker, 0, 1, 2, 4);
        assertTrue(unlocker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlocker).getResultCode());
        // The unlock result is delivered directly to the page with request code 1102, which opens
        // the security screen.
        page(activity).onActivityResult(1102, Activity.RESULT_OK, null);
        assertEquals(CommonSecurityAndPrivacyPrefActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        CommonSecurityAndPrivacyPrefActivity security = Robolectric.setupActivity(CommonSecurityAndPrivacyPrefActivity.class);
        PreferenceFragment rows = page(security);
        // The third row of the security screen opens the app lock list.
        rows.getPreferenceScreen().getPreference(2).performClick(rows.getPreferenceScreen());
        assertEquals(AppLockActivity.class.getName(),
                shadowOf(security).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingAPatternNeedsTwoEqualEntries() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // Started with request code 1103, the chooser saves to the app-lock pattern key and leaves
        // the common key empty, as the last two asserts check.
        ChooseLockPattern.startChooseLockActivity(host, 1103);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ChooseLockPattern chooser = Robolectric.buildActivity(ChooseLockPattern.class, intent).setup().get();
        // None of the first three entries finishes the chooser: a two-dot entry, then two four-dot
        // entries that differ ("0125" and "0128").
        tapPattern(chooser, 0, 1);
        tapPattern(chooser, 0, 1, 2, 5);
        tapPattern(chooser, 0, 1, 2, 8);
        assertFalse(chooser.isFinishing());
        // Two equal entries finish the chooser and save "3458".
        tapPattern(chooser, 3, 4, 5, 8);
        tapPattern(chooser, 3, 4, 5, 8);
        assertTrue(chooser.isFinishing());
        assertEquals("3458", SettingData.getAppLockUnlockPattern(host));
        assertEquals("", SettingData.getCommonChangeUnlockPattern(host));
    }

    @Test
    public void themeScreenSyncsRotationChangesThemeListsPacksAndGatesColorMode() {
        // Turning off system auto-rotation before the screen is built makes the allow-rotation row
        // disabled.
        Settings.System.putInt(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
        ResolveInfo pack = new ResolveInfo();
        pack.activityInfo = new ActivityInfo();
        pack.activityInfo.packageName = "com.example.iconpack";
        pack.activityInfo.name = "com.example.iconpack.Main";
        pack.activityInfo.nonLocalizedLabel = "Example Icons";
        pack.activityInfo.applicationInfo = new ApplicationInfo();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        // The icon pack is registered for the THEMES intent after setup but before the theme page
        // opens, so the icon-packs list picks it up.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), pack);
        click(page(activity), "pref_theme");
        PreferenceFragment theme = page(activity);
        assertFalse(theme.findPreference("pref_allowRotation").isEnabled());
        assertEquals("Native", theme.findPreference("pref_icon_theme").getSummary());

        click(theme, "pref_icon_theme");
        // Item 1 of the icon-theme dialog selects the "o.round" built-in theme; pause and resume
        // then refresh the summaries.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("com.oro.launcher.o.round", ThemeApplier.getTheme(activity));
        controller.pause().resume();

        click(theme, "pref_icon_packs");
        // The registered pack appears first in the icon-packs dialog under its label, and choosing
        // it makes its package the current theme.
        assertEquals("Example Icons", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("com.example.iconpack", ThemeApplier.getTheme(activity));
        controller.pause().resume();
        // After the refresh, the icon-theme summary shows the current theme name, which is no
        // longer "Native".
        assertEquals(ThemeApplier.getCurrentThemeName(activity), theme.findPreference("pref_icon_theme").getSummary());
        assertFalse("Native".equals(ThemeApplier.getCurrentThemeName(activity)));

        // Without prime, color mode shows the prime notice and the checkbox stays unchecked.
        click(theme, "pref_enable_color_mode");
        assertEquals(activity.getString(R.string.prime_msg), latestDialogMessage());
        assertFalse(((CheckBoxPreference) theme.findPreference("pref_enable_color_mode")).isChecked());
    }

    @Test
    public void premiumDialogShowsTheLatestSourceAfterItsDelay() throws Exception {
        // The scheduler is a static singleton; its instance field is reset through reflection so
        // that state from earlier tests cannot carry over.
        java.lang.reflect.Field instance = PremiumDialogScheduler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Two requests in a row produce a single start, made after about 500 ms (nothing at 499,
        // one start by 501), carrying the later source "edit_mode".
        PremiumDialogScheduler.getInstance().showPremiumDialogDelayed("setting");
        PremiumDialogScheduler.getInstance().showPremiumDialogDelayed("edit_mode");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("edit_mode", started.getStringExtra(SettingsActivity.EXTRA_PRIME_SOURCE));
        assertNull(shadowOf(app).getNextStartedActivity());

        PremiumDialogScheduler.getInstance().showPremiumDialogDelayed("drawer");
        // This time the start appears after 100 ms on the worker looper plus one main-looper idle,
        // without the 500 ms main-looper wait.
        shadowOf(LauncherModel.getWorkerLooper()).idleFor(Duration.ofMillis(100));
        idle();
        started = shadowOf(app).getNextStartedActivity();
        assertEquals("drawer", started.getStringExtra(SettingsActivity.EXTRA_PRIME_SOURCE));
        // A settings screen opened with the prime-source extra shows the prime dialog at once.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, started).setup();
        assertEquals(controller.get().getString(R.string.prime_msg), latestDialogMessage());
    }
}
