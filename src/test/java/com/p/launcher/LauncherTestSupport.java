/*
 * Sets the launcher up for tests. It registers launchable apps with Robolectric's package manager,
 * clears static singletons, starts the Launcher activity and reads back the titles the drawer
 * shows. launch combines the first two steps before starting the activity, so a test gets a
 * launcher with Mail and Camera installed.
 */
package com.p.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Registers launchable apps with Robolectric's package manager, as installed apps would be. */
public final class LauncherTestSupport {
    private LauncherTestSupport() {
    }

    public static void addLaunchableApp(Context context, String pkg, String label) {
        // The info is registered for the MAIN/LAUNCHER intent, so a package manager query for that
        // intent returns it; the activity name is the package plus ".Main", and the label is used
        // as given.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /** Drops the process-wide singletons of the classes, as a new process would start without them. */
    public static void resetSingletons(Class<?>... classes) {
        try {
            for (Class<?> type : classes) {
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    // A field is treated as a singleton only if it is static and its declared type
                    // is exactly the class itself; non-static fields and fields of any other type
                    // are left alone.
                    if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // Turns reflection failures into test failures, so callers do not have to declare
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Launches the start with two apps installed; the app state is made anew for this test's application. */
    public static Launcher launch() {
        // Order matters: the singleton is cleared and the apps are registered before setupActivity
        // runs the activity through create, start and resume.
        resetSingletons(LauncherAppState.class);
        addLaunchableApp(RuntimeEnvironment.getApplication(), "com.example.mail", "Mail");
        addLaunchableApp(RuntimeEnvironment.getApplication(), "com.example.camera", "Camera");
        return Robolectric.setupActivity(Launcher.class);
    }

    /**
     * Reads two levels only: each child of the pane is a page, and each TextView placed directly
     * on a page adds its text; views nested deeper, such as the recent row's entries, are skipped.
     */
    public static List<String> drawerTitles(Launcher launcher) {
        List<String> titles = new ArrayList<>();
        ViewGroup pane = launcher.findViewById(R.id.apps_customize_pane_content);
        for (int p = 0; p < pane.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) pane.getChildAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                if (page.getChildAt(i) instanceof TextView) {
                    titles.add(((TextView) page.getChildAt(i)).getText().toString());
                }
            }
        }
        return titles;
    }
}
