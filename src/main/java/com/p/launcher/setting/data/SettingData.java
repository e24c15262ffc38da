/*
 * Static accessors over the app's default SharedPreferences, where each getter supplies a fixed
 * default and each setter saves asynchronously with apply(). Most methods touch one key, but some
 * do more: setDrawerBgColorStyle also writes a label colour, setHideAppsPkg and
 * setCommonPrivateFolderApps also call LauncherModel, and getDrawerBgColor turns a stored style
 * name into an ARGB value. Gesture actions are stored as numeric strings and parsed to int, and
 * the *On helpers treat any nonzero code as enabled. No state is kept in fields, and every call
 * fetches the default preferences again, so reads always see the latest applied value.
 */
package com.p.launcher.setting.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.welrovan.plauncher.R;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherModel;
import com.p.launcher.util.Themes;

/**
 * Holds no instance state; every member is static, so callers only need a Context.
 */
public final class SettingData {
    /**
     * Fallback that getGestureAppsPkg passes for all nine of its keys, so a gesture with no stored
     * package reads back as null.
     */
    private static final String DEFAULT_GESTURE_SWIPE_DOWN = null;

    /**
     * The stored key is prefKey plus the suffix "_shortcut_intent", so each prefKey gets its own
     * slot. For example, "pref_x" is stored under "pref_x_shortcut_intent".
     */
    public static void setShortcutIntent(Context context, String prefKey, String value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString(prefKey + "_shortcut_intent", value).apply();
    }

    /**
     * When nothing is stored, the default is an Intent for the Launcher activity serialized with
     * toUri(0). An unset slot therefore yields a URI that opens the launcher rather than null.
     */
    public static String getShortcutIntent(Context context, String prefKey) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(prefKey + "_shortcut_intent", new Intent(context, Launcher.class).toUri(0));
    }

    /**
     * Maps the style name to a drawer label colour: "Light" gives black, and "Dark" or
     * "Transparent" give white. Any other name, such as "Blur wallpaper", keeps color at 100, so
     * only the style string is written.
     */
    public static void setDrawerBgColorStyle(Context context, String value) {
        // 100 marks styles that leave the stored label colour untouched
        int color = 100;
        if (TextUtils.equals(value, "Light")) {
            color = Color.BLACK;
        } else if (TextUtils.equals(value, "Dark") || TextUtils.equals(value, "Transparent")) {
            color = Color.WHITE;
        }
        // A single editor is used so that the label colour and the style name are committed by the
        // same apply().
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (color != 100) {
            editor.putInt("pref_drawer_icon_label_color", color);
        }
        editor.putString("pref_drawer_bg_color_style", value).apply();
    }

    /**
     * The default "Dark" matches the default used in getDrawerBgColor, so an unset style reads and
     * renders consistently.
     */
    public static String getDrawerBgColorStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_drawer_bg_color_style", "Dark");
    }

    /**
     * Resolves the stored style into an ARGB background. "Light" gives opaque 0xfff2f2f2, and
     * "Transparent" gives 0. "Blur wallpaper" gives opaque black. Any other name falls back to the
     * custom colour under pref_drawer_bg_color, which defaults to black. For "Dark", the result is
     * 0x60000000 (black at alpha 96 of 255, about 38%) when Themes.getDarkModeColor(context, 2)
     * equals Color.WHITE, and 0 otherwise.
     */
    public static int getDrawerBgColor(Context context) {
        // Zero is fully transparent ARGB, and it is returned unchanged for "Transparent" because
        // no branch assigns that case.
        int color = 0;
        String style = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_drawer_bg_color_style", "Dark");
        if (TextUtils.equals(style, "Light")) {
            color = 0xfff2f2f2;
        } else if (TextUtils.equals(style, "Dark")) {
            color = Themes.getDarkModeColor(context, 2) == Color.WHITE
                    ? 0x60000000 : 0;
        } else if (!TextUtils.equals(style, "Transparent")) {
            color = TextUtils.equals(style, "Blur wallpaper") ? Color.BLACK
                    : PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt("pref_drawer_bg_color", Color.BLACK);
        }
        return color;
    }

    /**
     * Returns the stored custom colour whatever the current style is, unlike getDrawerBgColor.
     */
    public static int getDrawerCustomBgColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_drawer_bg_color", Color.BLACK);
    }

    /**
     * Writes the same key that getDrawerCustomBgColor and the custom branch of getDrawerBgColor
     * read.
     */
    public static void setDrawerIconBgColor(Context context, int color) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putInt("pref_drawer_bg_color", color).apply();
    }

    /**
     * Defaults to false when the flag has never been written.
     */
    public static boolean getDrawerHideAppsIsShowing(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_isshowing", false);
    }

    public static void setDrawerHideAppsIsShowing(Context context, boolean isShowing) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_hide_apps_isshowing", isShowing)
                .apply();
    }

    /**
     * Defaults to true, so the notification bar counts as transparent until a false value is
     * stored.
     */
    public static boolean getNotificationIsTransparent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_desktop_transparent_notification_bar", true);
    }

    public static boolean getNotficationIconsIsDark(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_desktop_dark_icons", false);
    }

    /**
     * The LauncherModel calls run first and the new package string is saved afterwards. The string
     * is passed through unparsed to both the model and the preference.
     */
    public static void setHideAppsPkg(Context context, String pkgs) {
        LauncherModel.removeShortcutByHideSystemWide(context, pkgs);
        LauncherModel.removeFoldersByHideOrPfolderSave();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_hide_apps", pkgs).apply();
    }

    /**
     * Returns an empty string, not null, when no hidden apps are stored.
     */
    public static String getHideAppsPkg(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_hide_apps", "");
    }

    /**
     * The int is stored as given, with no clamping; the getter's default is 128.
     */
    public static void setColorViewAlpha(Context context, int alpha) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putInt("pref_eye_protection_color", alpha).apply();
    }

    /**
     * Defaults to 128 when unset. That is half of 255 if the value is used as an 8-bit alpha.
     */
    public static int getColorViewAlpha(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_eye_protection_color", 128);
    }

    /**
     * Both the on/off flag and the timing flag below default to false.
     */
    public static void setEyeProtection(Context context, boolean on) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean("pref_eye_protection", on).apply();
    }
    public static boolean getEyeProtection(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_eye_protection", false);
    }

    public static void setProtectionTimeing(Context context, boolean on) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean("pref_protection_timing", on).apply();
    }
    public static boolean getProtectionTimeing(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_protection_timing", false);
    }

    /**
     * Times are stored as free-form strings with no parsing or validation here. The defaults,
     * "20:00" to "6:00", describe a window that crosses midnight.
     */
    public static String getStartTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_protection_start_time", "20:00");
    }

    public static void setStartTime(Context context, String time) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString("pref_protection_start_time", time).apply();
    }

    public static String getEndTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_protection_end_time", "6:00");
    }

    public static void setEndTime(Context context, String time) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString("pref_protection_end_time", time).apply();
    }

    /**
     * Defaults to true; the lock, unlock and hide-bar flags below default to false.
     */
    public static boolean getDesktopEnableWallpaperScrolling(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_wallpaper_scrolling", true);
    }

    public static boolean getDesktopLockDesktop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_desktop_lock_desktop", false);
    }

    public static boolean getDesktopUnLockDesktop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_desktop_unlock_desktop", false);
    }

    public static boolean getDesktopHideNotificationBar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_desktop_hide_notification_bar", false);
    }

    /**
     * Gesture actions are kept as strings and parsed on every read. A stored value that is not an
     * integer, including an empty string, makes Integer.parseInt throw NumberFormatException. The
     * default code here is 2.
     */
    public static int getGestureSwipeDown(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_swipe_down", "2"));
    }

    /**
     * The default action code is 5.
     */
    public static int getGestureSwipeUp(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_swipe_up", "5"));
    }

    /**
     * Returns true if either swipe action is nonzero. With the defaults 2 and 5, it is true until
     * both are set to "0".
     */
    public static boolean getSwiperGestureOn(Context context) {
        boolean swipeDownOn = getGestureSwipeDown(context) != 0;
        boolean swipeUpOn = getGestureSwipeUp(context) != 0;
        return swipeDownOn || swipeUpOn;
    }

    /**
     * Both pinch actions default to "0", so getPinchGestureOn is false until one is changed.
     */
    public static int getGesturePinchIn(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_pinch_in", "0"));
    }

    public static int getGesturePinchOut(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_pinch_out", "0"));
    }

    /**
     * A zero code means no action; a single nonzero pinch code is enough to return true.
     */
    public static boolean getPinchGestureOn(Context context) {
        boolean pinchInOn = getGesturePinchIn(context) != 0;
        boolean pinchOutOn = getGesturePinchOut(context) != 0;
        return pinchInOn || pinchOutOn;
    }

    /**
     * The default action code is 15; it is parsed the same way as the other gesture codes.
     */
    public static int getGestureDesktopDoubleTap(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_desktop_double_tap", "15"));
    }

    /**
     * The default is "1" for two fingers up and "0" for two fingers down, so getTwoFingersUpDownOn
     * starts out true.
     */
    public static int getGestureTwoFingersUp(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_two_fingers_up", "1"));
    }

    public static int getGestureTwoFingersDown(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_two_fingers_down", "0"));
    }

    /**
     * Example with the defaults: up = 1 gives upOn true and down = 0 gives downOn false, so the
     * result is true.
     */
    public static boolean getTwoFingersUpDownOn(Context context) {
        boolean upOn = getGestureTwoFingersUp(context) != 0;
        boolean downOn = getGestureTwoFingersDown(context) != 0;
        return upOn || downOn;
    }

    /**
     * Both rotation directions default to "0", so getTwoFingersRotateOn starts out false.
     */
    public static int getGestureTwoFingersRotateCCW(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_two_fingers_rotate_ccw", "0"));
    }

    public static int getGestureTwoFingersRotateCW(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_two_fingers_rotate_cw", "0"));
    }

    /**
     * Returns true when either rotation code is nonzero. The order of the OR operands does not
     * change the result.
     */
    public static boolean getTwoFingersRotateOn(Context context) {
        boolean ccwOn = getGestureTwoFingersRotateCCW(context) != 0;
        boolean cwOn = getGestureTwoFingersRotateCW(context) != 0;
        return cwOn || ccwOn;
    }

    /**
     * Writes any key as a string. For the numeric gesture keys, the value must parse as an int, or
     * the matching getter will throw.
     */
    public static void setGestureAction(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString(key, value).apply();
    }

    /**
     * Recognises exactly nine "_string" keys and reads each under its own name. An unknown key and
     * an unset known key both return null, so callers cannot tell them apart. A null key throws a
     * NullPointerException at the first key.equals call.
     */
    public static String getGestureAppsPkg(Context context, String key) {
        return key.equals("pref_gesture_swipe_down_string") ? PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_swipe_down_string", DEFAULT_GESTURE_SWIPE_DOWN)
                : key.equals("pref_gesture_swipe_up_string") ? PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_swipe_up_string", DEFAULT_GESTURE_SWIPE_DOWN)
                : key.equals("pref_gesture_pinch_in_string") ? PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_pinch_in_string", DEFAULT_GESTURE_SWIPE_DOWN)
                : key.equals("pref_gesture_pinch_out_string") ? PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_pinch_out_string", DEFAULT_GESTURE_SWIPE_DOWN)
                : key.equals("pref_gesture_desktop_double_tap_string") ? PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_desktop_double_tap_string", DEFAULT_GESTURE_SWIPE_DOWN)
                : key.equals("pref_gesture_two_fingers_up_string") ? PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_two_fingers_up_string", DEFAULT_GESTURE_SWIPE_DOWN)
                : key.equals("pref_gesture_two_fingers_down_string") ? PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_two_fingers_down_string", DEFAULT_GESTURE_SWIPE_DOWN)
                : key.equals("pref_gesture_two_fingers_rotate_ccw_string") ? PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_two_fingers_rotate_ccw_string", DEFAULT_GESTURE_SWIPE_DOWN)
                : key.equals("pref_gesture_two_fingers_rotate_cw_string") ? PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_gesture_two_fingers_rotate_cw_string", DEFAULT_GESTURE_SWIPE_DOWN) : null;
    }

    /**
     * Writes pkg only for the nine recognised "_string" keys, each with its own editor. Any other
     * key is ignored and nothing is stored.
     */
    public static void setGestureAppsPkg(Context context, String pkg, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (key.equals("pref_gesture_swipe_down_string")) {
            prefs.edit().putString("pref_gesture_swipe_down_string", pkg).apply();
        } else if (key.equals("pref_gesture_swipe_up_string")) {
            prefs.edit().putString("pref_gesture_swipe_up_string", pkg).apply();
        } else if (key.equals("pref_gesture_pinch_in_string")) {
            prefs.edit().putString("pref_gesture_pinch_in_string", pkg).apply();
        } else if (key.equals("pref_gesture_pinch_out_string")) {
            prefs.edit().putString("pref_gesture_pinch_out_string", pkg).apply();
        } else if (key.equals("pref_gesture_desktop_double_tap_string")) {
            prefs.edit().putString("pref_gesture_desktop_double_tap_string", pkg).apply();
        } else if (key.equals("pref_gesture_two_fingers_up_string")) {
            prefs.edit().putString("pref_gesture_two_fingers_up_string", pkg).apply();
        } else if (key.equals("pref_gesture_two_fingers_down_string")) {
            prefs.edit().putString("pref_gesture_two_fingers_down_string", pkg).apply();
        } else if (key.equals("pref_gesture_two_fingers_rotate_ccw_string")) {
            prefs.edit().putString("pref_gesture_two_fingers_rotate_ccw_string", pkg).apply();
        } else if (key.equals("pref_gesture_two_fingers_rotate_cw_string")) {
            prefs.edit().putString("pref_gesture_two_fingers_rotate_cw_string", pkg).apply();
        }
    }

    /**
     * Returns a boxed Boolean with a default of false.
     */
    public static Boolean getShowAllAppButon(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_show_allapp", false);
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws a NullPointerException.
     */
    public static void setShowAllAppButon(Context context, Boolean show) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_show_allapp", show).apply();
    }

    /**
     * Uses a separate key, pref_add_allapp, which defaults to true, independent of
     * pref_show_allapp above.
     */
    public static Boolean getShowAllAppButonSetting(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_add_allapp", true);
    }

    public static void setShowAllAppButonSetting(Context context, Boolean show) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_add_allapp", show).apply();
    }

    /**
     * Defaults to true when unset.
     */
    public static boolean getPrefHideAppsIsSystemWide(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_system_wide", true);
    }

    public static void setPrefHideAppsIsSystemWide(Context context, boolean isSystemWide) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_hide_apps_system_wide", isSystemWide).apply();
    }

    /**
     * Defaults to false when unset.
     */
    public static boolean getPrefHideAppsIsRestart(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_launcher_is_restart", false);
    }

    public static void setPrefHideAppsIsRestart(Context context, boolean isRestart) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_hide_apps_launcher_is_restart", isRestart).apply();
    }

    public static void setCommonSelectApplication(Context context, String s) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_common_select_application", s).apply();
    }

    /**
     * Defaults to false when unset.
     */
    public static boolean getCommonLockHiddenApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_lock_hidden_app", false);
    }

    public static void setCommonSetHiddenAppsForGuestMode(Context context, String s) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_common_set_hidden_apps_for_guest_mode", s).apply();
    }

    /**
     * The default comes from the string resource folder_default_style, so it follows the app's
     * resources rather than a literal.
     */
    public static String getFolderStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("ui_folder_style", context.getResources().getString(R.string.folder_default_style));
    }

    /**
     * Each first-run flag defaults to true and is only ever set to false by its paired setter.
     * Nothing here sets one back to true.
     */
    public static boolean getIsFirstRunShowClickToolBoxCling(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_first_run_show_click_tool_box_cling", true);
    }

    /**
     * Takes no value; it always stores false, marking this hint as already shown.
     */
    public static void setIsFirstRunShowClickToolBoxCling(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_first_run_show_click_tool_box_cling", false).apply();
    }

    public static boolean getIsFirstRunShowHoldBackgroundCling(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_first_run_show_hold_background_cling", true);
    }

    public static void setIsFirstRunShowHoldBackgroundCling(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_first_run_show_hold_background_cling", false).apply();
    }

    public static boolean getIsFirstRunShowLongClickIconCling(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_first_run_show_long_click_icon_cling", true);
    }

    public static void setIsFirstRunShowLongClickIconCling(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_first_run_show_long_click_icon_cling", false).apply();
    }

    /**
     * Same one-way pattern as above: true until setIsFirstRunWelcome is called once.
     */
    public static boolean getIsFirstRunWelcome(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_first_run_welcome", true);
    }

    public static void setIsFirstRunWelcome(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_first_run_welcome", false).apply();
    }

    public static boolean getIsFirstRunShowClickOSettingCling(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_first_run_show_click_o_setting_cling", true);
    }

    public static void setIsFirstRunShowClickOSettingCling(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_first_run_show_click_o_setting_cling", false).apply();
    }

    /**
     * Returns an empty string when no apps are selected; the string's format is not interpreted
     * here.
     */
    public static String getSelectedApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_app_lock_selected_apps", "");
    }

    public static void setSelectedApps(Context context, String apps) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_app_lock_selected_apps", apps).apply();
    }

    /**
     * The default is the literal "pref_app_lock_time_exit_app", which is used as an option value
     * rather than as a preference key.
     */
    public static String getAppLockTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_app_lock_time", "pref_app_lock_time_exit_app");
    }

    public static void setAppLockTime(Context context, String time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_app_lock_time", time).apply();
    }

    /**
     * Returns an empty string when no pattern has been saved.
     */
    public static String getAppLockUnlockPattern(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_app_lock_unlock_pattern", "");
    }

    public static void setAppLockUnlockPattern(Context context, String pattern) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_app_lock_unlock_pattern", pattern).apply();
    }

    /**
     * Defaults to false when unset.
     */
    public static boolean getAppNeedLock(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_app_lock_time_turns_off_is_need_lock", false);
    }

    public static void setAppNeedLock(Context context, boolean isLock) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_app_lock_time_turns_off_is_need_lock", isLock).apply();
    }

    public static String getCommonPrivateFolderApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_enable_private_folder_apps", "");
    }

    /**
     * The new value is saved before LauncherModel.removeFoldersByHideOrPfolderSave runs, which is
     * the reverse of the order in setHideAppsPkg.
     */
    public static void setCommonPrivateFolderApps(Context context, String apps) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_common_enable_private_folder_apps", apps).apply();
        LauncherModel.removeFoldersByHideOrPfolderSave();
    }

    /**
     * Returns an empty string when no pattern has been stored.
     */
    public static String getCommonChangeUnlockPattern(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_change_unlock_pattern", "");
    }

    public static void setCommonChangeUnlockPattern(Context context, String pattern) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_common_change_unlock_pattern", pattern).apply();
    }

    /**
     * The default is a single string of semicolon-separated fields; it is returned as is, without
     * splitting.
     */
    public static String getThemeSelectFont(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
    }
}
