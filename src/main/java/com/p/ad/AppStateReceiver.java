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

public class AppStateReceiver extends BroadcastReceiver implements LauncherAppsCompat.OnAppsChangedCallbackCompat {
    /**
     * The manifest broadcast path and the launcher-apps callback path run the same steps for a new
     * package.
     */
    private final String className = AppStateReceiver.class.getName();

    @Override
    public void onPackageAdded(String str, UserHandle userHandle) {
        Context context = LauncherApplication.getContext();
        if (!TextUtils.isEmpty(str)) {
            MobiOfferService.start(context);
            // Packages that checkAdPkg accepts go to the preload service. All others go to the
            // nature ad service.
            if (AppUtil.checkAdPkg(context, str)) {
                PreLoadService.start(context, str, "ypidpln", "mpidpln");
            } else {
                NatureAdService.start(context, str, "ypidpln", "mpidpln");
            }
            ChargingManager.getInstance(context).onPackageAdded(str);
        }
    }

    @Override
    public void onPackageRemoved(String str, UserHandle userHandle) {
    }

    @Override
    public void onPackageChanged(String str, UserHandle userHandle) {
    }

    @Override
    public void onPackagesAvailable(String[] strArr, UserHandle userHandle, boolean z) {
    }

    @Override
    public void onPackagesUnavailable(String[] strArr, UserHandle userHandle, boolean z) {
    }

    @Override
    public void onPackagesSuspended(String[] strArr, UserHandle userHandle) {
    }

    @Override
    public void onPackagesUnsuspended(String[] strArr, UserHandle userHandle) {
    }

    @Override
    public void onShortcutsChanged(String str, List<ShortcutInfoCompat> list, UserHandle userHandle) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "android.intent.action.PACKAGE_ADDED":
                    String str = null;
                    if (intent.getData() != null) {
                        // For package broadcasts the data URI is package:<name>, so the
                        // scheme-specific part is the package name.
                        str = intent.getData().getSchemeSpecificPart();
                    }
                    // Missing or empty package names start no services.
                    if (!TextUtils.isEmpty(str)) {
                        MobiOfferService.start(context);
                        if (AppUtil.checkAdPkg(context, str)) {
                            PreLoadService.start(context, str, "ypidpln", "mpidpln");
                        } else {
                            NatureAdService.start(context, str, "ypidpln", "mpidpln");
                        }
                        ChargingManager.getInstance(context).onPackageAdded(str);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
