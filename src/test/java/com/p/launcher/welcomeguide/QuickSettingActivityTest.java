/*
 * Robolectric tests for the first-run quick-setting guide, which the launcher starts on its first
 * launch. Each test reaches the guide through that start, moves between pages with the left and
 * right buttons, and makes choices inside tagged fragments. Settings are checked as the pages are
 * passed, and again at the end. The current page index is read from the progress view's private
 * step field.
 */
package com.p.launcher.welcomeguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Button;

import com.p.launcher.Launcher;
import com.p.launcher.LauncherTestSupport;
import com.p.launcher.customview.ProgressRectView;
import com.p.launcher.setting.data.SettingData;
import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeApplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private QuickSettingActivity startFromLauncher() {
        Launcher launcher = LauncherTestSupport.launch();
        // The first launch is expected to start the guide, and the guide is built from that same
        // intent.
        Intent guide = shadowOf(launcher).getNextStartedActivity();
        assertEquals(QuickSettingActivity.class.getName(), guide.getComponent().getClassName());
        return Robolectric.buildActivity(QuickSettingActivity.class, guide).setup().get();
    }

    private static void press(QuickSettingActivity guide, int button) {
        guide.findViewById(button).performClick();
        // Idling after each button press lets the fragment swap commit, so the next page can be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(QuickSettingActivity guide, String page, int view) {
        // The assert gives a clear failure when the expected page is not the one showing.
        assertNotNull(guide.getFragmentManager().findFragmentByTag(page));
        guide.getFragmentManager().findFragmentByTag(page).getView().findViewById(view).performClick();
    }

    private static int step(QuickSettingActivity guide) throws Exception {
        // mCurStep is private, so it is read through reflection; 0 is the welcome page.
        java.lang.reflect.Field field = ProgressRectView.class.getDeclaredField("mCurStep");
        field.setAccessible(true);
        return field.getInt(guide.findViewById(R.id.progress_rect));
    }

    /** Walks the pages from the welcome page to the apply page, choosing on each. */
    private static void walkToApply(QuickSettingActivity guide) throws Exception {
        assertNotNull(guide.getFragmentManager().findFragmentByTag("welcome_fragment"));
        press(guide, R.id.right_btn);
        tap(guide, "theme_fragment", R.id.right_select);
        press(guide, R.id.right_btn);
        tap(guide, "drawer_fragment", R.id.right_select);
        press(guide, R.id.right_btn);
        tap(guide, "desktop_fragment", R.id.left_select);
        press(guide, R.id.right_btn);
        tap(guide, "all_apps_fragment", R.id.right_select);
        press(guide, R.id.right_btn);
        tap(guide, "icon_size_fragment", R.id.rb_large);
        press(guide, R.id.right_btn);
        // Six presses of the right button reach step 6, where the button's label turns to "Apply".
        assertEquals(6, step(guide));
        assertEquals(guide.getString(R.string.apply), ((Button) guide.findViewById(R.id.right_btn)).getText().toString());
    }

    @Test
    public void firstRunGuideSavesEachChoiceAndAppliesAtTheEnd() throws Exception {
        QuickSettingActivity guide = startFromLauncher();
        walkToApply(guide);
        // Each choice is saved as its page is passed, before Apply is pressed: the round theme,
        // the Light drawer with 0xDFFFFFFF, the dock background, and a 1.0 icon scale for the
        // large size.
        assertEquals("com.oro.launcher.o.round", ThemeApplier.getTheme(context));
        assertEquals("Light", SettingData.getDrawerBgColorStyle(context));
        assertEquals(0xDFFFFFFF, PreferenceManager.getDefaultSharedPreferences(context).getInt("ui_drawer_color", 0));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ui_dock_background_enable", false));
        assertTrue(SettingData.getShowAllAppButon(context));
        assertFalse(SettingData.getShowAllAppButonSetting(context));
        assertEquals(1.0f, PreferenceManager.getDefaultSharedPreferences(context).getFloat("ui_desktop_icon_scale", 0), 0);
        // Picking the upper option and applying asks to set the default launcher; confirming opens
        // the system home settings.
        tap(guide, "apply_fragment", R.id.above_radio);
        press(guide, R.id.right_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(guide.getString(R.string.pref_set_default_launcher_dialog_on_msg),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        // A second launcher launch does not start the guide again.
        assertNull(shadowOf(LauncherTestSupport.launch()).getNextStartedActivity());
    }

    @Test
    public void laterOnTheApplyPageEndsTheProcess() throws Exception {
        QuickSettingActivity guide = startFromLauncher();
        walkToApply(guide);
        // Choosing the lower option on the apply page and pressing the button kills the app
        // process.
        tap(guide, "apply_fragment", R.id.below_radio);
        press(guide, R.id.right_btn);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void previousGoesBackAndSkipFinishes() throws Exception {
        QuickSettingActivity guide = startFromLauncher();
        press(guide, R.id.right_btn);
        assertEquals(1, step(guide));
        // The left button goes back one page; on step 0 it reads "Skip", and pressing it there
        // finishes the guide.
        press(guide, R.id.left_btn);
        assertEquals(0, step(guide));
        assertEquals(guide.getString(R.string.skip), ((Button) guide.findViewById(R.id.left_btn)).getText().toString());
        press(guide, R.id.left_btn);
        assertTrue(guide.isFinishing());
    }
}
