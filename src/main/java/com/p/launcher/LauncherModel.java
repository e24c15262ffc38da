package com.p.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.p.launcher.setting.data.SettingData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the launchable apps from the package manager and binds them to the launcher.
 */
public class LauncherModel {
    /** What the model binds its apps to. */
    public interface Callbacks {
        void bindAllApplications(ArrayList<AppInfo> apps);
    }

    private static HandlerThread sWorkerThread;
    private static LauncherModel sInstance;
    public final AllAppsList mBgAllAppsList = new AllAppsList();
    private final Context mContext;
    private final IconCache mIconCache;
    /**
     * Weak, so the model, which lives as long as the process state, never keeps a finished
     * launcher alive.
     */
    private WeakReference<Callbacks> mCallbacks = new WeakReference<>(null);

    LauncherModel(Context context, IconCache iconCache) {
        mContext = context;
        mIconCache = iconCache;
        // Set on each construction; the static rebind below does nothing until one has happened.
        sInstance = this;
    }

    public static synchronized Looper getWorkerLooper() {
        if (sWorkerThread == null) {
            sWorkerThread = new HandlerThread("launcher-loader");
            sWorkerThread.start();
        }
        return sWorkerThread.getLooper();
    }

    public void initialize(Callbacks callbacks) {
        mCallbacks = new WeakReference<>(callbacks);
    }

    /** Reloads every launchable activity, leaving out the hidden apps, and binds the list. */
    public void loadAllApps() {
        loadAllApps(SettingData.getHideAppsPkg(mContext));
    }

    private void loadAllApps(String hidden) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Runs on the calling thread, icon drawing included.
        List<ResolveInfo> infos = mContext.getPackageManager().queryIntentActivities(main, 0);
        mBgAllAppsList.data.clear();
        StringBuilder pkgs = new StringBuilder();
        for (ResolveInfo info : infos) {
            ComponentName cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            // Recorded before hidden apps are removed, so hidden packages stay listed. A package
            // with two launcher activities appears twice, e.g. "com.a;com.a;com.b;".
            pkgs.append(cn.getPackageName()).append(';');
            mBgAllAppsList.data.add(new AppInfo(cn, info.loadLabel(mContext.getPackageManager()),
                    mIconCache.getIcon(info)));
        }
        LauncherApplication.S_ALLAPPS_PKG = pkgs.toString();
        removeHidden(hidden);
        bind();
    }

    /** Entries are package names or flattened component names, separated by ';'. */
    private void removeHidden(String hidden) {
        if (TextUtils.isEmpty(hidden)) {
            return;
        }
        // E.g. "com.a;com.b/com.b.Main" drops every com.a activity but only that one com.b
        // activity. The short form "com.b/.Main" matches nothing.
        List<String> entries = Arrays.asList(hidden.split(";"));
        for (Iterator<AppInfo> it = mBgAllAppsList.data.iterator(); it.hasNext(); ) {
            ComponentName cn = it.next().componentName;
            if (entries.contains(cn.getPackageName()) || entries.contains(cn.flattenToString())) {
                it.remove();
            }
        }
    }

    private void bind() {
        Callbacks callbacks = mCallbacks.get();
        if (callbacks != null) {
            // A copy, so the next load's clear does not empty the list the drawer holds.
            callbacks.bindAllApplications(new ArrayList<>(mBgAllAppsList.data));
        }
    }

    /** Reloads the apps leaving out the new hidden list, so un-hidden apps come back, and rebinds the drawer. */
    public static void removeShortcutByHideSystemWide(Context context, String pkgs) {
        // The given list is used for this load only and is not stored.
        LauncherAppState.getInstance(context).getModel().loadAllApps(pkgs);
    }

    /** Rebinds the drawer after hidden or private-folder apps changed. */
    public static void removeFoldersByHideOrPfolderSave() {
        // Rebinds the last loaded list without querying packages again.
        if (sInstance != null) {
            sInstance.bind();
        }
    }
}
