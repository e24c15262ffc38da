package com.p.launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;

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

    private DragLayer mDragLayer;
    private AppsCustomizePagedView mAppsCustomizePane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mAppsCustomizePane = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        AppsCustomizeLayout appsCustomizeLayout = (AppsCustomizeLayout) findViewById(R.id.apps_customize_layout);
        mDragLayer.setOnApplyWindowInsetsListener((v, insets) -> {
            appsCustomizeLayout.setInsets(new Rect(insets.getSystemWindowInsetLeft(),
                    insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom()));
            return insets.consumeSystemWindowInsets();
        });
        LauncherModel model = LauncherAppState.getInstance(this).getModel();
        model.initialize(this);
        model.loadAllApps();
        ClearAdDialogActivity.loadAdsInBackground(this);
        if (SettingData.getIsFirstRunWelcome(this)) {
            SettingData.setIsFirstRunWelcome$1a552341(this);
            startActivity(new Intent(this, QuickSettingActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAppsCustomizePane.refreshRecent();
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        mAppsCustomizePane.setApps(apps);
    }
}
