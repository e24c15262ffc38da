/*
 * Robolectric tests that read and write SettingData in the default shared preferences. They check
 * defaults, the values written by the setters, and the derived drawer colours. The last test also
 * starts the launcher to show that the hidden-app list filters the drawer.
 */
package com.p.launcher.setting.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.p.launcher.Launcher;
import com.p.launcher.LauncherTestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingDataTest {
    /**
     * Every SettingData call and the raw preference reads below share this application context, so
     * they see the same default preferences.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void shortcutIntentDefaultsToTheLauncherAndTheFirstRunFlagClears() {
        // Before any write, the shortcut intent for a key names the Launcher class; a stored value
        // then replaces it.
        assertTrue(SettingData.getShortcutIntent(context, "k").contains(Launcher.class.getName()));
        SettingData.setShortcutIntent(context, "k", "other");
        assertEquals("other", SettingData.getShortcutIntent(context, "k"));
        assertTrue(SettingData.getIsFirstRunWelcome(context));
        SettingData.setIsFirstRunWelcome(context);
        assertFalse(SettingData.getIsFirstRunWelcome(context));
    }

    @Test
    public void drawerStyleSetsLabelColourAndBackground() {
        // The default "Dark" style gives 0x60000000, black at alpha 0x60.
        assertEquals("Dark", SettingData.getDrawerBgColorStyle(context));
        assertEquals(0x60000000, SettingData.getDrawerBgColor(context));
        // Each style writes the label colour as well as the background: Light gives 0xfff2f2f2
        // with black labels; Transparent gives 0 with white labels; Blur gives a black background
        // with white labels.
        SettingData.setDrawerBgColorStyle(context, "Light");
        assertEquals(0xfff2f2f2, SettingData.getDrawerBgColor(context));
        assertEquals(Color.BLACK, label());
        SettingData.setDrawerBgColorStyle(context, "Transparent");
        assertEquals(Color.WHITE, label());
        assertEquals(0, SettingData.getDrawerBgColor(context));
        SettingData.setDrawerBgColorStyle(context, "Blur wallpaper");
        assertEquals(Color.WHITE, label());
        assertEquals(Color.BLACK, SettingData.getDrawerBgColor(context));
        // The Custom style returns whatever was set through setDrawerIconBgColor.
        SettingData.setDrawerBgColorStyle(context, "Custom");
        SettingData.setDrawerIconBgColor(context, Color.RED);
        assertEquals(Color.RED, SettingData.getDrawerBgColor(context));
        assertEquals(Color.RED, SettingData.getDrawerCustomBgColor(context));
        SettingData.setDrawerBgColorStyle(context, "Dark");
        // Once color mode is on and a main colour is stored, the drawer background reads 0, even
        // with the Dark style.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_enable_color_mode", true)
                .putInt("pref_drawer_main_color", Color.BLUE).apply();
        assertEquals(0, SettingData.getDrawerBgColor(context));
    }

    private int label() {
        // The fallback of 100 differs from BLACK and WHITE, so a label colour that was never
        // written fails the asserts.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_icon_label_color", 100);
    }

    @Test
    public void gestureActionsAndApps() {
        // Default switches: swipe and two-finger up/down are on, pinch and rotate are off; the
        // double-tap action defaults to 15.
        assertTrue(SettingData.getSwiperGestureOn(context));
        assertFalse(SettingData.getPinchGestureOn(context));
        assertTrue(SettingData.getTwoFingersUpDownOn(context));
        assertFalse(SettingData.getTwoFingersRotateOn(context));
        assertEquals(15, SettingData.getGestureDesktopDoubleTap(context));
        // Storing action "3" for pinch-out and "4" for clockwise rotate turns both gesture
        // families on.
        SettingData.setGestureAction(context, "pref_gesture_pinch_out", "3");
        SettingData.setGestureAction(context, "pref_gesture_two_fingers_rotate_cw", "4");
        assertTrue(SettingData.getPinchGestureOn(context));
        assertTrue(SettingData.getTwoFingersRotateOn(context));
        SettingData.setGestureAppsPkg(context, "com.example", "pref_gesture_pinch_in_string");
        // Only known gesture keys are stored: the unknown key reads null through SettingData and
        // is absent from the raw preferences too.
        SettingData.setGestureAppsPkg(context, "com.example", "unknown_key");
        assertEquals("com.example", SettingData.getGestureAppsPkg(context, "pref_gesture_pinch_in_string"));
        assertNull(SettingData.getGestureAppsPkg(context, "unknown_key"));
        assertNull(PreferenceManager.getDefaultSharedPreferences(context).getString("unknown_key", null));
    }

    @Test
    public void hidingAppsDropsThemFromTheDrawerAndAnEmptyListBringsThemBack() {
        Launcher launcher = LauncherTestSupport.launch();
        List<String> all = LauncherTestSupport.drawerTitles(launcher);
        assertTrue(all.contains("Camera"));
        // Hidden apps are a package list ending in ';'; the drawer drops Camera and keeps Mail.
        SettingData.setHideAppsPkg(launcher, "com.example.camera;");
        assertFalse(LauncherTestSupport.drawerTitles(launcher).contains("Camera"));
        assertTrue(LauncherTestSupport.drawerTitles(launcher).contains("Mail"));
        assertEquals("com.example.camera;", SettingData.getHideAppsPkg(launcher));
        // An empty list brings back the full drawer, in the same order as before.
        SettingData.setHideAppsPkg(launcher, "");
        assertEquals(all, LauncherTestSupport.drawerTitles(launcher));
    }
}
