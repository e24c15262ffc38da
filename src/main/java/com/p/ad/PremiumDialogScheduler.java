/*
 * Schedules the premium upgrade dialog after a short delay, on either the main-thread handler or
 * the launcher's worker handler depending on the source. One shared runnable,
 * PremiumDialogRunnable, reads pendingSource when it runs. Each call first removes any pending run
 * from the handler it is about to post to, so repeated calls within the delay collapse into a
 * single dialog.
 */
package com.p.ad;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.p.launcher.LauncherModel;

/**
 * 负责高级版付费弹框的时机调度
 */
@SuppressLint("ApplySharedPref")
public class PremiumDialogScheduler {
    private static PremiumDialogScheduler instance;


    public static final String TAG = PremiumDialogScheduler.class.getName();


    /**
     * Runs on LauncherModel's worker looper; used for every source other than the two settings
     * sources.
     */
    private Handler workerHandler = new Handler(LauncherModel.getWorkerLooper());

    /**
     * Bound to the looper of the thread that first calls getInstance, so it is the main looper
     * only if that first call is made on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.myLooper());
    String pendingSource = "";

    private Runnable runnable = new PremiumDialogRunnable(this);

    /**
     * Lazy creation also fixes mainHandler to the calling thread at this moment.
     */
    public static PremiumDialogScheduler getInstance() {
        if (instance == null) {
            instance = new PremiumDialogScheduler();
        }
        return instance;
    }
    private PremiumDialogScheduler() {

    }




    /**
     * 延迟显示指定来源的高级版弹框
     * @param source
     */
    public final void showPremiumDialogDelayed(String source){
        // Written before posting, and also when a run is already queued, so any queued run shows
        // this new source.
        pendingSource = source;
        // "setting" and "edit_mode" wait 500 ms on the main handler; every other source waits 100
        // ms on the worker handler.
        if(TextUtils.equals(source, "setting") || TextUtils.equals(source, "edit_mode")){
            mainHandler.removeCallbacks(runnable);
            mainHandler.postDelayed(runnable, 500);
        }else {
            // Only the target handler is cleared. A run queued on the other handler stays queued
            // and will also show the newest source.
            workerHandler.removeCallbacks(runnable);
            workerHandler.postDelayed(runnable, 100);
        }

    }
}
