package com.p.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.text.TextUtils;

import com.charging.manager.ChargingManager;
import com.charging.model.MobiOfferService;
import com.charging.model.NatureAdService;
import com.charging.util.PreLoadService;
import com.p.launcher.LauncherApplication;
import com.p.launcher.compat.LauncherAppsCompat;
import com.p.launcher.shortcuts.ShortcutInfoCompat;
import com.p.launcher.util.AppUtil;

import java.util.List;

/**
 * Reacts to a newly installed package, reported either by the launcher's apps-changed callback or
 * by an ACTION_PACKAGE_ADDED broadcast; both paths run the same steps. For a non-empty package
 * name it starts MobiOfferService. It then starts PreLoadService when AppUtil.checkAdPkg accepts
 * the package and NatureAdService otherwise, both with the same two string arguments. Finally it
 * tells ChargingManager. Every other package callback does nothing.
 */
public class AppStateReceiver extends BroadcastReceiver implements LauncherAppsCompat.OnAppsChangedCallbackCompat {
    private final String className = AppStateReceiver.class.getName();

    @Override
    public void onPackageAdded(String packageName, UserHandle user) {
        // The callback carries no Context, so the application's context is used.
        Context context = LauncherApplication.getContext();
        if (!TextUtils.isEmpty(packageName)) {
            MobiOfferService.start(context);
            // The same sequence appears in onReceive; the two must change together for both
            // sources to behave alike.
            if (AppUtil.checkAdPkg(context, packageName)) {
                PreLoadService.start(context, packageName, "ypidpln", "mpidpln");
            } else {
                NatureAdService.start(context, packageName, "ypidpln", "mpidpln");
            }
            ChargingManager.getInstance(context).onPackageAdded(packageName);
        }
    }

    @Override
    public void onPackageRemoved(String packageName, UserHandle user) {
    }

    @Override
    public void onPackageChanged(String packageName, UserHandle user) {
    }

    @Override
    public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
    }

    @Override
    public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
    }

    @Override
    public void onPackagesSuspended(String[] packageNames, UserHandle user) {
    }

    @Override
    public void onPackagesUnsuspended(String[] packageNames, UserHandle user) {
    }

    @Override
    public void onShortcutsChanged(String packageName, List<ShortcutInfoCompat> shortcuts, UserHandle user) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action is ignored, as is every action other than package added.
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case Intent.ACTION_PACKAGE_ADDED:
                    String packageName = null;
                    if (intent.getData() != null) {
                        // The data is a package URI, so for package:com.example.app the
                        // scheme-specific part is com.example.app. With no data the name stays
                        // null and nothing runs.
                        packageName = intent.getData().getSchemeSpecificPart();
                    }
                    if (!TextUtils.isEmpty(packageName)) {
                        MobiOfferService.start(context);
                        if (AppUtil.checkAdPkg(context, packageName)) {
                            PreLoadService.start(context, packageName, "ypidpln", "mpidpln");
                        } else {
                            NatureAdService.start(context, packageName, "ypidpln", "mpidpln");
                        }
                        // ChargingManager is told last, after the ad services have been asked to
                        // start.
                        ChargingManager.getInstance(context).onPackageAdded(packageName);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
