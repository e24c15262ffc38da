/*
 * Robolectric tests that drive the app lock screen through its app list, its done button and its
 * more-menu popups. Each test checks the saved settings that result. Before each test, two extra
 * launchable apps are registered and the launcher is started, so the lock list has known rows to
 * sort and toggle. Selections and the unlock pattern are written straight through SettingData,
 * which stands in for the pattern screen. A pause and resume then makes the activity show the new
 * state.
 */
package com.p.launcher.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.p.launcher.LauncherTestSupport;
import com.p.launcher.locker.ChooseLockPattern;
import com.p.launcher.setting.data.SettingData;
import com.welrovan.plauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {
    /**
     * The Robolectric application is shared by the SettingData calls and the test-support helpers,
     * so values written here are the same ones the activities read.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void launcherWithApps() {
        LauncherTestSupport.addLaunchableApp(context, "com.example.photos", "Photos");
        // The accented label is expected on row 2, after "Camera", in the list test below.
        LauncherTestSupport.addLaunchableApp(context, "com.example.screen", "\u00c9cran");
        LauncherTestSupport.launch();
    }

    /**
     * Inflates a fresh row from the adapter with no convert view, so the title reflects the
     * adapter's current order at the time of the call rather than any view already on screen.
     */
    private static String title(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.appName)).getText().toString();
    }

    /**
     * Robolectric keeps only the most recently shown PopupWindow, so each menu click below
     * replaces what this returns.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void appsListSelectedFirstAndTogglesAreSavedAndRestored() {
        // Selections are stored as "package/class" components, each ending in ';'; Mail is
        // preselected here so it should lead the list.
        SettingData.setSelectedApps(context, "com.example.mail/com.example.mail.Main;");
        ActivityController<AppLockActivity> controller = Robolectric.buildActivity(AppLockActivity.class).setup();
        AppLockActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.appList);
        assertEquals("Mail", title(list, 0));
        assertEquals("Camera", title(list, 1));
        assertEquals("\u00c9cran", title(list, 2));
        assertEquals("2", ((TextView) activity.findViewById(R.id.app_lock_num)).getText().toString());
        // Clicking the inflated Camera row toggles the checkbox inside that same view, which is
        // why the checkbox can be read from cameraRow afterwards.
        View cameraRow = list.getAdapter().getView(1, null, list);
        cameraRow.performClick();
        assertTrue(((CheckBox) cameraRow.findViewById(R.id.mark)).isChecked());
        // Clicking Mail, the preselected row 0, clears it, so only Camera should remain selected.
        list.getAdapter().getView(0, null, list).performClick();
        // The saved string is checked only after pause and stop, the point by which the activity
        // is expected to have written its selection.
        controller.pause().stop();
        assertEquals("com.example.camera/com.example.camera.Main;", SettingData.getSelectedApps(context));
        // A new activity reads the saved selection, so Camera, now the only selected app, moves to
        // row 0.
        ListView reopened = Robolectric.setupActivity(AppLockActivity.class).findViewById(R.id.appList);
        assertEquals("Camera", title(reopened, 0));
    }

    @Test
    public void doneSetsAPatternThenTheMoreMenuReplacesIt() {
        ActivityController<AppLockActivity> controller = Robolectric.buildActivity(AppLockActivity.class).setup();
        AppLockActivity activity = controller.get();
        // With no pattern set yet, the done/button bar is shown and the more button is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.app_lock_more).getVisibility());
        activity.findViewById(R.id.app_lock_done).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseLockPattern.class.getName(), choose.intent.getComponent().getClassName());
        assertEquals(ChooseLockPattern.REQUEST_APP_LOCK, choose.requestCode);
        // The pattern is written directly instead of driving ChooseLockPattern; pausing and
        // resuming makes the activity re-read it and swap the button bar (GONE) for the more
        // button.
        SettingData.setAppLockUnlockPattern(activity, "0124");
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.button_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_lock_more).getVisibility());
    }

    @Test
    public void moreMenuOpensThePatternScreenOrTheLockTimePopup() {
        AppLockActivity activity = Robolectric.setupActivity(AppLockActivity.class);
        activity.findViewById(R.id.app_lock_more).performClick();
        // The first more-menu entry opens the pattern screen with a plain start, not a start for
        // result.
        latestPopup().getContentView().findViewById(R.id.menu1).performClick();
        assertEquals(ChooseLockPattern.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.app_lock_more).performClick();
        // The second entry replaces the menu with a lock-time popup; before any choice, its second
        // option carries the selected drawable.
        latestPopup().getContentView().findViewById(R.id.menu2).performClick();
        View lockTime = latestPopup().getContentView();
        assertEquals(R.drawable.app_lock_popu_select,
                shadowOf(((ImageView) lockTime.findViewById(R.id.iv_menu2)).getDrawable()).getCreatedFromResId());
        // Picking the first lock-time option stores the "turns off" value, shows the save toast
        // and dismisses the popup.
        lockTime.findViewById(R.id.menu1).performClick();
        assertEquals("pref_app_lock_time_turns_off", SettingData.getAppLockTime(activity));
        assertEquals(activity.getString(R.string.app_lock_save_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(!latestPopup().isShowing());
    }
}
