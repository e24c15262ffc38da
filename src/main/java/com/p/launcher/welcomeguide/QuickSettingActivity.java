/*
 * Runs a first-start setup guide as a sequence of pages shown one at a time in
 * R.id.quick_setting_content, with Skip or Previous on the left button and Next or Apply on the
 * right. mFragmentTag maps each page index to its tag and fixes the page count, currentStep tracks
 * the page shown, and fragmentSet caches each page fragment by index so returning to a page reuses
 * it. onClick moves the step, changeStepAndBtnText reacts to stepping past either end and relabels
 * the buttons, and switchFragment swaps the page in. Stepping before the first page finishes the
 * activity. Stepping past the last page applies the choices made on every page.
 */
package com.p.launcher.welcomeguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.common.util.LauncherHelper;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.utils.SystemBarUtils;
import com.welrovan.theme.ThemeApplier;
import com.p.launcher.Utilities;
import com.p.launcher.customview.ProgressRectView;
import com.p.launcher.setting.SettingsProvider;

import java.util.ArrayList;

/**
 * 快速设置页面
 */

public class QuickSettingActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout rootView;
    private Button leftBtn;
    private Button rightBtn;
    private ProgressRectView mProgressRectView;
    private View bottomBlank;
    private FragmentManager fragmentManager;
    private Resources res;
    //当前快速设置页面
    private int currentStep;
    private ArrayList<Fragment> fragmentSet;
    /**
     * The starting value is overwritten in onCreate by the number of tags, 6 or 7 depending on the
     * launcher variant.
     */
    private int mTotalPage = 6;
    /**
     * Page index to fragment tag. The order sets the page sequence, and changeStepAndBtnText keys
     * its apply actions on these tags.
     */
    private SparseArray<String> mFragmentTag = new SparseArray<>();
    /**
     * Decides what the default-launcher dialog's positive button does: true calls
     * LauncherHelper.setDefaultLauncher, false opens the system home settings screen.
     */
    boolean isUpdataDefaultLauncherSummarry;

    /**
     * super is not called, so the framework saves no view or fragment state for this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
        // Back is ignored; the guide is left through its own buttons
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_setting_act);
        // The GN8 variant has no drawer page, so it has six pages; the others have seven.
        // apply_fragment is last in both.
        if (Utilities.IS_GN8_LAUNCHER) {
            mFragmentTag.put(0, "welcome_fragment");
            mFragmentTag.put(1, "theme_fragment");
            mFragmentTag.put(2, "desktop_fragment");
            mFragmentTag.put(3, "all_apps_fragment");
            mFragmentTag.put(4, "icon_size_fragment");
            mFragmentTag.put(5, "apply_fragment");
        } else {
            mFragmentTag.put(0, "welcome_fragment");
            mFragmentTag.put(1, "theme_fragment");
            mFragmentTag.put(2, "drawer_fragment");
            mFragmentTag.put(3, "desktop_fragment");
            mFragmentTag.put(4, "all_apps_fragment");
            mFragmentTag.put(5, "icon_size_fragment");
            mFragmentTag.put(6, "apply_fragment");
        }
        mTotalPage = mFragmentTag.size();
        Window window = getWindow();
        SystemBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        // On Lollipop and later the content is laid out under the status and navigation bars,
        // which are drawn transparent and translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#4c000000"));
        }
        leftBtn = (Button) this.findViewById(R.id.left_btn);
        rightBtn = (Button) this.findViewById(R.id.right_btn);
        mProgressRectView = (ProgressRectView) this.findViewById(R.id.progress_rect);
        bottomBlank = this.findViewById(R.id.bottom_blank);
        // Because the layout extends under the navigation bar, this blank view is sized to the
        // bar's height to keep the buttons above it; without a navigation bar it is removed from
        // layout.
        if (Utilities.hasNavBar(getResources())) {
            bottomBlank.setVisibility(View.VISIBLE);
            int mStatusBarHeight;
            mStatusBarHeight = SystemBarUtils.getNavigationBarHeight(this);
            ViewGroup.LayoutParams layoutParams = bottomBlank.getLayoutParams();
            layoutParams.height = mStatusBarHeight;
            bottomBlank.setLayoutParams(layoutParams);
        }else {
            bottomBlank.setVisibility(View.GONE);
        }
        rootView = (LinearLayout) this.findViewById(R.id.root_view);
        // The progress view gets one less than the page count, so a seven-page guide shows six
        // steps.
        mProgressRectView.setCount(mTotalPage - 1);
        currentStep = 0;
        fragmentManager = getSupportFragmentManager();
        res = getResources();
        leftBtn.setText(res.getString(R.string.skip));
        rightBtn.setText(res.getString(R.string.next));
        fragmentSet = new ArrayList<Fragment>();
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        // The welcome page is added directly at index 0 with its tag, so switchFragment(0) later
        // reuses it instead of building a QuickSettingFragment for it.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        QuickSettingWelcomeFragement welcomeFragement = new QuickSettingWelcomeFragement();
        fragmentTransaction.replace(R.id.quick_setting_content, welcomeFragement, "welcome_fragment");
        fragmentTransaction.commit();
        fragmentSet.add(welcomeFragement);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Going back from page 0 makes the step -1, which changeStepAndBtnText handles by
            // finishing; the step is then clamped back to 0 and no fragment is switched.
            case R.id.left_btn:
                currentStep--;
                changeStepAndBtnText();
                if (currentStep >= 0) {
                    switchFragment(currentStep);
                }
                currentStep = Math.max(currentStep, 0);
                break;
            // On the last page of seven (step 6), Next makes the step 7, so changeStepAndBtnText
            // applies the settings, no page is switched, and the step is clamped back to 6.
            case R.id.right_btn:
                currentStep++;
                changeStepAndBtnText();
                if (currentStep < mFragmentTag.size()) {
                    switchFragment(currentStep);
                }
                currentStep = Math.min(currentStep, mFragmentTag.size() - 1);
                break;
        }
    }

    /**
     * Pages are reached one step at a time from 0, so fragmentSet grows by one entry per new page,
     * and an index equal to its size means a page not yet built.
     */
    private void switchFragment(int currentPage) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment;
        if (fragmentSet.size() > currentPage) {
            fragment = fragmentSet.get(currentPage);
            transaction.replace(R.id.quick_setting_content, fragment, mFragmentTag.get(currentPage));
        } else {
            // Every page after the first is a QuickSettingFragment, told its page index through
            // the argument key below.
            fragment = new QuickSettingFragment();
            transaction.replace(R.id.quick_setting_content, fragment, mFragmentTag.get(currentPage));
            Bundle bundle = new Bundle();
            bundle.putInt("quick_setting_current_page_key", currentPage);
            fragment.setArguments(bundle);
            fragmentSet.add(fragment);
        }
        transaction.commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Broadcasts quick_setting_destroy whenever the guide is destroyed, whether it was finished,
     * skipped or ended by the kill below.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        intent.setAction("quick_setting_destroy");
        sendBroadcast(intent);
    }


    /**
     * Must run after currentStep is changed and before the caller clamps it, because it reads the
     * out-of-range value to decide whether to finish or apply.
     */
    private void changeStepAndBtnText() {
        if (currentStep < 0) {
            // -1 is Activity.RESULT_OK.
            this.setResult(-1);
            if (Utilities.hasNavBar(this.getResources())) {
                SettingsProvider.putBoolean(this, "ui_dock_navigation_bar_bg_enable", true);
            }
            finish();
        } else if (currentStep >= mFragmentTag.size()) {
            // Index 0 is the welcome fragment, not a QuickSettingFragment, so the loop starts at
            // 1. Reaching this branch means every page was visited, so each later index holds a
            // QuickSettingFragment.
            for (int i = 1; i < fragmentSet.size(); i++) {
                QuickSettingFragment fragment = (QuickSettingFragment) fragmentSet.get(i);
                boolean isChange = fragment.isChange();
                switch (mFragmentTag.get(i)) {
                    case "theme_fragment":
                        // The theme package is chosen by launcher variant and applied only if the
                        // theme page reports a change.
                        String pkgName = Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER? "com.oro.launcher.o.s8_no_unity" : "com.oro.launcher.o.round";

                        if (isChange) {
                            ThemeApplier.applyTheme(this, pkgName);

                        }
                        break;
                    case "drawer_fragment":
                        break;
                    case "desktop_fragment":
                        // When the desktop page reports no change, the dock background setting is
                        // still written: false on GS8 and GN8, true otherwise.
                        if (!isChange) {
                            SettingsProvider.putBoolean(this, "ui_dock_background_enable",
                                    !Utilities.IS_GS8_LAUNCHER && !Utilities.IS_GN8_LAUNCHER);
                            if (Utilities.hasNavBar(this.getResources())) {
                                SettingsProvider.putBoolean(this, "ui_dock_navigation_bar_bg_enable", true);
                            }

                        }
                        break;
                    case "all_apps_fragment":
                        break;
                    case "apply_fragment":
                        // apply_fragment is the last tag, so every earlier page's settings are
                        // written before this kill. With a change, the process is ended after
                        // LauncherHelper.beforeKillProcess. Otherwise a dialog asks the user to
                        // set this launcher as default.
                        if (isChange) {
                            LauncherHelper.beforeKillProcess(getApplicationContext());
                            android.os.Process.killProcess(android.os.Process.myPid());
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(R.string.pref_set_default_launcher_title);
                            // The message text is chosen by Build.BRAND, with dedicated wording
                            // for three brands and a general one for the rest.
                            String manufacturer = Build.BRAND;
                            if (manufacturer.equals("Xiaomi")) {
                                builder.setMessage(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg);
                            } else if (manufacturer.equals("Meizu")) {
                                builder.setMessage(R.string.pref_set_default_launcher_dialog_on_meizu_msg);
                            } else if (manufacturer.equals("HONOR")) {
                                builder.setMessage(R.string.pref_set_default_launcher_dialog_on_honor_msg);
                            } else {
                                builder.setMessage(R.string.pref_set_default_launcher_dialog_on_msg);
                            }
                            builder.setPositiveButton(R.string.pref_set_default_launcher_title,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (isUpdataDefaultLauncherSummarry) {
                                                LauncherHelper.setDefaultLauncher(QuickSettingActivity.this);
                                            } else {
                                                Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS);
                                                startActivity(intent);
                                            }

                                        }
                                    }
                            ).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                }
                            })
                                    .show();
                        }
                        break;

                }
            }
        }


        // Page 0 shows Skip and Next, the last page shows Previous and Apply, and the pages
        // between show Previous and Next.
        if (currentStep == 0) {
            leftBtn.setText(res.getString(R.string.skip));
            rightBtn.setText(res.getString(R.string.next));
        } else if (currentStep >= mFragmentTag.size() - 1) {
            leftBtn.setText(res.getString(R.string.previous));
            rightBtn.setText(res.getString(R.string.apply));
        } else {
            leftBtn.setText(res.getString(R.string.previous));
            rightBtn.setText(res.getString(R.string.next));
        }

        // setCurStep only stores the step, so invalidate() is needed to redraw the progress bar.
        mProgressRectView.setCurStep(currentStep);
        mProgressRectView.invalidate();
    }

}
