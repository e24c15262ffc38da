/*
 * Shows the home screen with the all-apps drawer and connects it to the app model, then starts the
 * ad preload and, on the first run, the welcome guide. Back fades the drawer out and a Home intent
 * brings it back. Both paths bracket the change with onLauncherTransitionStart and
 * onLauncherTransitionEnd.
 */
package com.p.launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.p.ad.ClearAdDialogActivity;
import com.welrovan.plauncher.R;
import com.p.launcher.allapps.horizontal.AppsCustomizeLayout;
import com.p.launcher.allapps.horizontal.AppsCustomizePagedView;
import com.p.launcher.dragndrop.DragLayer;
import com.p.launcher.setting.data.SettingData;
import com.p.launcher.welcomeguide.QuickSettingActivity;

import java.util.ArrayList;

/**
 * The home screen: the drag layer holding the all-apps drawer. The first start opens the welcome
 * guide.
 */
public class Launcher extends Activity implements LauncherModel.Callbacks {
    public static final int REQUEST_LOCATION_SETTING = 1101;
    /**
     * Length of the drawer's fade-out on Back.
     */
    private static final long DRAWER_TRANSITION_MS = 250;

    private DragLayer mDragLayer;
    private AppsCustomizePagedView mAppsCustomizePane;
    private AppsCustomizeLayout mAppsCustomizeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mAppsCustomizePane = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        mAppsCustomizeLayout = (AppsCustomizeLayout) findViewById(R.id.apps_customize_layout);
        mDragLayer.setOnApplyWindowInsetsListener((v, insets) -> {
            mAppsCustomizeLayout.setInsets(new Rect(insets.getSystemWindowInsetLeft(),
                    insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom()));
            // The insets are consumed so that child views do not apply them again once the drawer
            // layout has them.
            return insets.consumeSystemWindowInsets();
        });
        LauncherModel model = LauncherAppState.getInstance(this).getModel();
        // This activity is registered before loading, because the model binds only to a live
        // callback. loadAllApps then queries the apps and binds them on this thread.
        model.initialize(this);
        model.loadAllApps();
        ClearAdDialogActivity.loadAdsInBackground(this);
        if (SettingData.getIsFirstRunWelcome(this)) {
            SettingData.setIsFirstRunWelcome(this);
            startActivity(new Intent(this, QuickSettingActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAppsCustomizePane.refreshRecent();
    }

    /** Back closes the drawer to the bare home screen. */
    @Override
    public void onBackPressed() {
        // Back is ignored while a transition runs or the drawer is hidden. super is never called,
        // so Back never closes the launcher.
        if (mAppsCustomizeLayout.getVisibility() == View.VISIBLE && !mAppsCustomizeLayout.isTransitioning()) {
            mAppsCustomizeLayout.onLauncherTransitionStart(true);
            mAppsCustomizeLayout.animate().alpha(0f).setDuration(DRAWER_TRANSITION_MS).withEndAction(() -> {
                mAppsCustomizeLayout.setVisibility(View.INVISIBLE);
                mAppsCustomizeLayout.onLauncherTransitionEnd();
            });
        }
    }

    /** Home opens the drawer again. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A cancelled fade skips withEndAction, so the transition end is called here to balance
        // the start made on Back.
        mAppsCustomizeLayout.animate().cancel();
        mAppsCustomizeLayout.onLauncherTransitionEnd();
        mAppsCustomizeLayout.setAlpha(1f);
        mAppsCustomizeLayout.setVisibility(View.VISIBLE);
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        mAppsCustomizePane.setApps(apps);
    }
}
