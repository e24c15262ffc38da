package com.welrovan.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.p.launcher.LauncherAppState;
import com.p.launcher.Utilities;
import com.welrovan.plauncher.R;

import java.util.Arrays;
import java.util.List;

/**
 * The launcher's theme: one of its own theme packages, or an installed icon pack.
 */
public final class ThemeApplier {
    private static final String PREF_THEME = "pref_theme_package";

    private ThemeApplier() {
    }

    /** The themes this build offers, its default first. */
    public static List<String> getThemes() {
        // The list depends on the build flags; get(0) is the default used by getTheme.
        return Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER
                ? Arrays.asList("com.oro.launcher.o.s8", "com.oro.launcher.o.s8_no_unity")
                : Arrays.asList("com.oro.launcher.o", "com.oro.launcher.o.round");
    }

    public static String getTheme(Context context) {
        // The build's default theme is used until one is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_THEME, getThemes().get(0));
    }

    public static void setTheme(Context context, String packageName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_THEME, packageName).apply();
    }

    /** Sets the theme and reloads the drawer's apps so their icons follow it. */
    public static void applyTheme(Context context, String packageName) {
        // Stored before loading so that loadAllApps reads the new theme.
        setTheme(context, packageName);
        LauncherAppState.getInstance(context).getModel().loadAllApps();
    }

    public static String getCurrentThemeName(Context context) {
        return getThemeName(context, getTheme(context));
    }

    /** A theme's display name: the launcher's own names, else the icon pack's label. */
    public static String getThemeName(Context context, String packageName) {
        // packageName must not be null: switching on a null String throws.
        switch (packageName) {
            // Each build's default shares the "native" name, and each alternative shares the "new"
            // name.
            case "com.oro.launcher.o":
            case "com.oro.launcher.o.s8":
                return context.getString(R.string.quick_set_theme_native);
            case "com.oro.launcher.o.round":
            case "com.oro.launcher.o.s8_no_unity":
                return context.getString(R.string.quick_set_theme_new);
            default:
                PackageManager pm = context.getPackageManager();
                try {
                    // Any other package is shown by its installed application label.
                    return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    // An uninstalled icon pack shows its package name.
                    return packageName;
                }
        }
    }
}
