/*
 * Builds one page of a welcome guide, and the fragment's tag decides which page it is. The theme,
 * drawer, desktop and all-apps pages offer a left/right choice, the icon-size page offers three
 * sizes, and the apply page offers two options about the default launcher. onViewCreated finds
 * every view, shows the panel for the tag, fills its labels and pre-checks the option that matches
 * the stored setting. onClick then keeps the radios exclusive and, for left/right and size picks,
 * stores the choice at once through saveSetting. mFragmentName, mContext and res are set during
 * view creation and are read by saveSetting and onClick, and the isChange flag, set by several
 * choices, is exposed through isChange().
 */
package com.p.launcher.welcomeguide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeApplier;
import com.p.launcher.Utilities;
import com.p.launcher.setting.SettingsActivity;
import com.p.launcher.setting.SettingsProvider;
import com.p.launcher.setting.data.SettingData;

/** 快速引导fragment */
public final class QuickSettingFragment extends Fragment implements View.OnClickListener {

    private LinearLayout llStyle;
    private LinearLayout llChoose;
    private TextView chooseStyle;
    private ImageView styleToast;// 说明弹出控件
    private RelativeLayout leftSelect;// 选择左侧Style
    private RelativeLayout rightSelect;
    private ImageView leftStyleShow;// Style预览图
    private ImageView rightStyleShow;
    private RadioButton leftRadio;
    private RadioButton rightRadio;
    /**
     * Container of the three size radios, shown only on the icon_size page.
     */
    private View     quickSettingIconSizeView;
    private RadioButton rbSmall;
    private RadioButton rbNormal;
    private RadioButton rbLarge;
    /**
     * The three icon scales, each stored under both the desktop and drawer keys. NORMAL is also
     * the custom default when the desktop scale is read, and onViewCreated compares against it to
     * pick a radio.
     */
    private final float ICON_SCALE_SMALL = 0.8f;
    private final float ICON_SCALE_NORMAL= 0.9f;
    private final float ICON_SCALE_LARGE = 1.0f;
    /**
     * Scale currently chosen on the icon-size page. The icon_size branch of saveSetting reads it
     * instead of its argument, so it must be assigned before saveSetting runs on that page.
     */
    private float mSizeF;
    private LinearLayout llStyleDefaultLauncher;
    private LinearLayout llChooseDefaultLauncher;
    private TextView chooseStyleDefaultLauncher;
    private TextView chooseStyleExplainDefaultLauncher;
    private RelativeLayout centerSelect;
    private ImageView centerStyleShow;
    private ImageView styleToastDefaultLauncher;// 说明弹出控件
    private RadioButton aboveRadio;
    private RadioButton belowRadio;

    /**
     * mContext and res are both set in onViewCreated before any click listener is attached, so
     * onClick and saveSetting can rely on them.
     */
    private Context mContext;
    private Resources res;
    /**
     * Tag given when the fragment was added, copied in onCreateView; it selects the page in every
     * switch here. A switch on a null String throws NullPointerException, so the fragment must be
     * added with a tag. An unknown tag falls to default and leaves the layout as inflated.
     */
    private String mFragmentName;
    /**
     * Starts false. Right-side, Normal and below picks set it true; left-side, Small and above
     * picks set it false; Large leaves it as it was.
     */
    private boolean isChange = false;

    /** 根据项和选择左右保存设置 */
    private void saveSetting(boolean checkLeft) {
        // Writes the chosen option straight to persistent settings and is called from onClick
        // after the radios are updated. checkLeft selects the left option, but the icon_size
        // branch uses mSizeF instead. A tag with no case here, such as apply_fragment, writes
        // nothing.
        switch (mFragmentName) {
            case "theme_fragment":
                if (checkLeft) {
                    // Under IS_GS8_LAUNCHER or IS_GN8_LAUNCHER a different pair of theme package
                    // names is applied. onViewCreated compares against the same strings to
                    // pre-check the radios, so both places must change together.
                    String packageName = (Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER) ?
                            "com.oro.launcher.o.s8" : "com.oro.launcher.o";
                    ThemeApplier.setTheme(mContext, packageName);
                } else {
                    String packageName = (Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER) ?
                    "com.oro.launcher.o.s8_no_unity" : "com.oro.launcher.o.round";
                    ThemeApplier.setTheme(mContext, packageName);
                }
                break;
            case "drawer_fragment":
                if (checkLeft) {
                    SettingData.setDrawerBgColorStyle(mContext, "Dark");
                    // The color string is ARGB: #DF000000 is alpha 0xDF (223 of 255) over black,
                    // and the light choice below uses the same alpha over white. The style name
                    // and the color are stored together, but onViewCreated reads only the style
                    // name.
                    SettingsProvider.putInt(getActivity(), "ui_drawer_color",
                            Color.parseColor("#DF000000"));
                } else {
                    SettingData.setDrawerBgColorStyle(mContext, "Light");
                    SettingsProvider.putInt(getActivity(), "ui_drawer_color",
                            Color.parseColor("#DFffffff"));
                }
                break;
            case "desktop_fragment":
                // Left and right swap meaning under these flags. Here left, which shows the
                // quick_set_desktop_classic preview, stores search bar background 1 and no dock
                // background, while right stores background 3 with the dock background on. In the
                // else branch left and right trade those values. onViewCreated mirrors this by
                // reading ui_dock_background_enable.
                if (Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER) {
                    if (checkLeft) {
                        SettingsProvider.putInt(mContext,
                                "ui_desktop_search_bar_background", 1);
                        SettingsProvider.putInt(mContext,
                                "ui_desktop_search_bar_color", Color.WHITE);
                        SettingsProvider.putInt(mContext,
                                "ui_desktop_search_bar_logo", 0);
                        SettingsProvider.putBoolean(mContext,
                                "ui_dock_background_enable", false);
                    } else {
                        SettingsProvider.putInt(mContext,
                                "ui_desktop_search_bar_background", 3);
                        SettingsProvider.putInt(mContext,
                                "ui_desktop_search_bar_color", Color.WHITE);
                        SettingsProvider.putInt(mContext,
                                "ui_desktop_search_bar_logo", 0);
                        SettingsProvider.putBoolean(mContext,
                                "ui_dock_background_enable", true);
                        // The navigation bar background flag is written only when a nav bar is
                        // present and is only ever set to true; the other choice does not clear
                        // it.
                        if (Utilities.hasNavBar(getResources())) {
                            SettingsProvider.putBoolean(mContext,
                                    "ui_dock_navigation_bar_bg_enable", true);
                        }
                    }
                } else {
                    if (checkLeft) {
                        SettingsProvider.putInt(mContext,
                                "ui_desktop_search_bar_background", 3);
                        SettingsProvider.putInt(mContext,
                                "ui_desktop_search_bar_color", Color.WHITE);
                        SettingsProvider.putInt(mContext,
                                "ui_desktop_search_bar_logo", 0);
                        SettingsProvider.putBoolean(mContext,
                                "ui_dock_background_enable", true);
                        if (Utilities.hasNavBar(getResources())) {
                            SettingsProvider.putBoolean(mContext,
                                    "ui_dock_navigation_bar_bg_enable", true);
                        }
                    } else {
                        // Unlike the matching choice in the flagged branch, this one stores search
                        // bar logo 2 instead of 0.
                        SettingsProvider.putInt(mContext,
                                "ui_desktop_search_bar_background", 1);
                        SettingsProvider.putInt(mContext,
                                "ui_desktop_search_bar_color", Color.WHITE);
                        SettingsProvider.putInt(mContext,
                                "ui_desktop_search_bar_logo", 2);
                        SettingsProvider.putBoolean(mContext,
                                "ui_dock_background_enable", false);
                    }
                }
                break;
            case "all_apps_fragment":
                // The two flags are stored as opposites: left stores the setting flag true and the
                // button flag false, and right stores the reverse. onViewCreated pre-checks from
                // the setting flag only.
                if (checkLeft) {
                    SettingData.setShowAllAppButonSetting(mContext, true);
                    SettingData.setShowAllAppButon(mContext, false);
                } else {
                    SettingData.setShowAllAppButonSetting(mContext, false);
                    SettingData.setShowAllAppButon(mContext, true);
                }
                break;
            case "icon_size_fragment":
                // Uses exact float equality with the constants. Every assignment to mSizeF in this
                // class uses one of them, so exactly one branch matches. Each branch stores the
                // same scale for desktop and drawer icons.
                if (mSizeF == ICON_SCALE_SMALL) {
                    SettingsProvider.putFloat(mContext,
                            "ui_desktop_icon_scale", mSizeF);
                    SettingsProvider.putFloat(mContext,
                            "ui_drawer_icon_scale", mSizeF);
                    // isChange is updated here rather than in the size click handlers: Small
                    // clears it, Normal sets it, and Large leaves it unchanged.
                    isChange = false;
                } else if (mSizeF == ICON_SCALE_NORMAL) {
                    SettingsProvider.putFloat(mContext,
                            "ui_desktop_icon_scale", mSizeF);
                    SettingsProvider.putFloat(mContext,
                            "ui_drawer_icon_scale", mSizeF);
                    isChange = true;
                } else if (mSizeF == ICON_SCALE_LARGE) {
                    SettingsProvider.putFloat(mContext,
                            "ui_desktop_icon_scale", mSizeF);
                    SettingsProvider.putFloat(mContext,
                            "ui_drawer_icon_scale", mSizeF);
                }
                break;
        }
    }

    /**
     * Places the quick_set_selector drawable to the left of the radio's text, bounded to a 20dp
     * square converted to pixels. setCompoundDrawables draws the drawable at its current bounds,
     * so setBounds must come first or the drawable would have no size.
     */
    private void setRadioDrawable(RadioButton radioButton) {
        Drawable mDrawable = getResources().getDrawable(
                R.drawable.quick_set_selector);
        mDrawable.setBounds(
                0,
                0,
                Utilities.pxFromDp(20f, getResources().getDisplayMetrics()),
                Utilities.pxFromDp(20f, getResources().getDisplayMetrics()));
        radioButton.setCompoundDrawables(mDrawable, null, null, null);
    }

    /**
     * Lets the host read the flag. On left/right pages it is true after a right-side tap. On the
     * apply page it is true when below is checked, including when onViewCreated found the launcher
     * already default.
     */
    public final boolean isChange() {
        return isChange;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The tag is stored here so that it is ready before onViewCreated switches on it.
        mFragmentName = getTag();
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View v = inflater.inflate(R.layout.quick_setting_fragment, container, false);
        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llStyle = (LinearLayout) view.findViewById(R.id.setting_drawer_style);
        llChoose = (LinearLayout) view.findViewById(R.id.setting_drawer_style_choose);
        chooseStyle = (TextView) view.findViewById(R.id.choose_style);
        styleToast = (ImageView) view.findViewById(R.id.style_toast);
        leftSelect = (RelativeLayout) view.findViewById(R.id.left_select);
        rightSelect = (RelativeLayout) view.findViewById(R.id.right_select);
        leftRadio = (RadioButton) view.findViewById(R.id.left_radio);
        rightRadio = (RadioButton) view.findViewById(R.id.right_radio);
        leftStyleShow = (ImageView) view.findViewById(R.id.left_style_show);
        rightStyleShow = (ImageView) view.findViewById(R.id.right_style_show);
        // Every radio on every panel gets the same sized selector drawable, whichever panel is
        // later shown.
        setRadioDrawable(leftRadio);
        setRadioDrawable(rightRadio);

        quickSettingIconSizeView = view.findViewById(R.id.quick_setting_icon_size);
        rbSmall = (RadioButton) view.findViewById(R.id.rb_small);
        rbNormal = (RadioButton) view.findViewById(R.id.rb_normal);
        rbLarge = (RadioButton) view.findViewById(R.id.rb_large);
        setRadioDrawable(rbSmall);
        setRadioDrawable(rbNormal);
        setRadioDrawable(rbLarge);

        llStyleDefaultLauncher = (LinearLayout) view.findViewById(R.id.setting_drawer_style_default_launcher);
        llChooseDefaultLauncher = (LinearLayout) view.findViewById(R.id.setting_drawer_choose_default_launcher);
        chooseStyleDefaultLauncher = (TextView) view.findViewById(R.id.choose_style_default_launcher);
        chooseStyleExplainDefaultLauncher = (TextView) view.findViewById(R.id.choose_style_explain_default_launcher);
        styleToastDefaultLauncher = (ImageView) view.findViewById(R.id.style_toast_default_launcher);
        centerSelect = (RelativeLayout) view.findViewById(R.id.center_select);
        aboveRadio = (RadioButton) view.findViewById(R.id.above_radio);
        belowRadio = (RadioButton) view.findViewById(R.id.below_radio);
        centerStyleShow = (ImageView) view.findViewById(R.id.center_style_show);
        setRadioDrawable(aboveRadio);
        setRadioDrawable(belowRadio);

        // Shows one set of panels per page: the left/right chooser, the size radios under the
        // still-visible llStyle header, or the default-launcher panel.
        switch (mFragmentName) {
            case "theme_fragment":
            case "drawer_fragment":
            case "desktop_fragment":
            case "all_apps_fragment":
                llStyle.setVisibility(View.VISIBLE);
                llChoose.setVisibility(View.VISIBLE);
                quickSettingIconSizeView.setVisibility(View.GONE);
                llStyleDefaultLauncher.setVisibility(View.GONE);
                llChooseDefaultLauncher.setVisibility(View.GONE);
                break;
            case "icon_size_fragment":
                llStyle.setVisibility(View.VISIBLE);
                llChoose.setVisibility(View.GONE);
                quickSettingIconSizeView.setVisibility(View.VISIBLE);
                llStyleDefaultLauncher.setVisibility(View.GONE);
                llChooseDefaultLauncher.setVisibility(View.GONE);
                break;
            case "apply_fragment":
                llStyle.setVisibility(View.GONE);
                llChoose.setVisibility(View.GONE);
                quickSettingIconSizeView.setVisibility(View.GONE);
                llStyleDefaultLauncher.setVisibility(View.VISIBLE);
                llChooseDefaultLauncher.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        mContext = getActivity();
        res = mContext.getResources();
        switch (mFragmentName) {
            case "theme_fragment":
                {
                    leftStyleShow.setImageResource(R.drawable.quick_set_theme_native);
                    rightStyleShow.setImageResource(R.drawable.quick_set_theme_round);
                    leftRadio.setText(res.getString(R.string.quick_set_theme_native));
                    rightRadio.setText(res.getString(R.string.quick_set_theme_new));
                    chooseStyle.setText(res.getString(R.string.quick_set_style_theme));
                    // The stored theme package picks the checked side, and any other value,
                    // including none, checks left. Under the flags the radio texts set just above
                    // are replaced with the flagged labels.
                    String currentTheme = ThemeApplier.getTheme(mContext);
                    if (Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER) {
                        if (TextUtils.equals("com.oro.launcher.o.s8", currentTheme)) {
                            leftRadio.setChecked(true);
                            rightRadio.setChecked(false);
                        } else if (TextUtils.equals("com.oro.launcher.o.s8_no_unity", currentTheme)) {
                            leftRadio.setChecked(false);
                            rightRadio.setChecked(true);
                        } else {
                            leftRadio.setChecked(true);
                            rightRadio.setChecked(false);
                        }
                        leftRadio.setText(res.getString(R.string.android_o_s8_unity_theme));
                        rightRadio.setText(res.getString(R.string.android_o_s8_theme));
                    } else {
                        if (TextUtils.equals("com.oro.launcher.o", currentTheme)) {
                            leftRadio.setChecked(true);
                            rightRadio.setChecked(false);
                        } else if (TextUtils.equals("com.oro.launcher.o.round", currentTheme)) {
                            leftRadio.setChecked(false);
                            rightRadio.setChecked(true);
                        } else {
                            leftRadio.setChecked(true);
                            rightRadio.setChecked(false);
                        }
                    }
                    break;
                }
            case "drawer_fragment":
                {
                    leftStyleShow.setImageResource(R.drawable.quick_set_drawer_dark);
                    rightStyleShow.setImageResource(R.drawable.quick_set_drawer_light);
                    leftRadio.setText(res.getString(R.string.quick_set_drawer_dark));
                    rightRadio.setText(res.getString(R.string.quick_set_drawer_light));
                    chooseStyle.setText(res.getString(R.string.quick_set_style_drawer_color));

                    // A null or unrecognized style checks left (Dark), the same side that
                    // saveSetting's left branch stores.
                    String drawerBgColorStyle = SettingData.getDrawerBgColorStyle(mContext);
                    if (drawerBgColorStyle != null && drawerBgColorStyle.equals("Dark")) {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    } else if (drawerBgColorStyle != null
                            && drawerBgColorStyle.equals("Light")) {
                        leftRadio.setChecked(false);
                        rightRadio.setChecked(true);
                    } else {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    }
                    break;
                }
            case "desktop_fragment":
                if (Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER) {
                    leftStyleShow.setImageResource(R.drawable.quick_set_desktop_classic);
                    rightStyleShow.setImageResource(R.drawable.quick_set_desktop_pixel);
                    leftRadio.setText(res.getString(R.string.quick_set_desktop_classic));
                    rightRadio.setText(res.getString(R.string.quick_set_desktop_pixel));
                    // The pre-check comes from the dock background flag alone. Under the flags,
                    // dock background off means left; in the else branch, on means left. This
                    // matches the values saveSetting writes for each side.
                    boolean mDefaultDockBgEable = SettingsProvider.getBoolean(mContext,
                            "ui_dock_background_enable",
                            R.bool.default_dock_bg_enable);
                    if (!mDefaultDockBgEable) {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    } else {
                        leftRadio.setChecked(false);
                        rightRadio.setChecked(true);
                    }
                } else {
                    leftStyleShow.setImageResource(R.drawable.quick_set_desktop_pixel);
                    rightStyleShow.setImageResource(R.drawable.quick_set_desktop_classic);
                    leftRadio.setText(res.getString(R.string.quick_set_desktop_pixel));
                    rightRadio.setText(res.getString(R.string.quick_set_desktop_classic));
                    boolean mDefaultDockBgEable = SettingsProvider.getBoolean(mContext,
                            "ui_dock_background_enable",
                            R.bool.default_dock_bg_enable);
                    if (mDefaultDockBgEable) {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    } else {
                        leftRadio.setChecked(false);
                        rightRadio.setChecked(true);
                    }
                }
                // Both desktop branches share this header text.
                chooseStyle.setText(res.getString(R.string.quick_set_style_desktop));
                break;
            case "all_apps_fragment":
                leftStyleShow.setImageResource(R.drawable.quick_set_dock_allapps);
                rightStyleShow.setImageResource(R.drawable.quick_set_dock_no_allapps);
                leftRadio.setText(res.getString(R.string.quick_set_dock_allapps));
                rightRadio.setText(res.getString(R.string.quick_set_dock_no_allapps));
                chooseStyle.setText(res.getString(R.string.quick_set_style_dock));
                // Left is checked when the stored setting flag is true, which is what
                // saveSetting's left branch writes.
                boolean isAllAppShow = SettingData.getShowAllAppButonSetting(mContext);
                if (isAllAppShow) {
                    leftRadio.setChecked(true);
                    rightRadio.setChecked(false);
                } else {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }
                break;
            case "icon_size_fragment":
                chooseStyle.setText(res.getString(R.string.quick_set_style_icon_size));
                // 默认
                float desktopIconSize = SettingsProvider.getFloatCustomDefault(
                        mContext, "ui_desktop_icon_scale", ICON_SCALE_NORMAL);
                // Worked example: a stored 0.85 is below 0.9, so Small is checked and mSizeF
                // becomes 0.8; a stored 0.95 is above 0.9, so Large is checked and mSizeF becomes
                // 1.0; an exact 0.9 checks Normal. Only the desktop scale is read, although both
                // scales are written, and nothing is stored until a size is tapped.
                mSizeF = ICON_SCALE_NORMAL;
                if (desktopIconSize < ICON_SCALE_NORMAL) {
                    isChange = false;
                    rbSmall.setChecked(true);
                    rbNormal.setChecked(false);
                    rbLarge.setChecked(false);
                    mSizeF = ICON_SCALE_SMALL;
                } else if (desktopIconSize == ICON_SCALE_NORMAL) {
                    isChange = true;
                    rbSmall.setChecked(false);
                    rbNormal.setChecked(true);
                    rbLarge.setChecked(false);
                    mSizeF = ICON_SCALE_NORMAL;
                } else if (desktopIconSize > ICON_SCALE_NORMAL) {
                    rbSmall.setChecked(false);
                    rbNormal.setChecked(false);
                    rbLarge.setChecked(true);
                    mSizeF = ICON_SCALE_LARGE;
                }
                break;
            // This page uses only the center panel, so its views are filled instead of the
            // left/right ones.
            case "apply_fragment":
                centerStyleShow.setImageResource(R.drawable.quick_set_default_launcher);
                aboveRadio.setText(res.getString(R.string.quick_set_default_launcher));
                belowRadio.setText(res.getString(R.string.quick_set_default_launcher_later));
                chooseStyleDefaultLauncher.setText(res.getString(R.string.quick_set_style_default_launcher));
                chooseStyleExplainDefaultLauncher.setText(res.getString(R.string.quick_set_style_default_launcher_explain));

                // If the launcher is already default, below is pre-checked and isChange is true;
                // otherwise above is pre-checked and isChange is false. No setting is stored for
                // this page, and the choice is exposed only through isChange().
                boolean isDefaultKk = SettingsActivity.isDefaultKKLauncher(mContext);
                if (isDefaultKk) {
                    isChange = true;
                    aboveRadio.setChecked(false);
                    belowRadio.setChecked(true);
                } else {
                    isChange = false;
                    aboveRadio.setChecked(true);
                    belowRadio.setChecked(false);
                }
                break;
            default:
                break;
        }
        // Listeners are attached to every clickable view whatever the page; views left GONE by the
        // visibility switch cannot receive taps.
        styleToast.setOnClickListener(this);
        leftSelect.setOnClickListener(this);
        rightSelect.setOnClickListener(this);
        rbSmall.setOnClickListener(this);
        rbNormal.setOnClickListener(this);
        rbLarge.setOnClickListener(this);
        styleToastDefaultLauncher.setOnClickListener(this);
        aboveRadio.setOnClickListener(this);
        belowRadio.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Radios are kept exclusive by hand: each branch unchecks the others before checking its
        // own.
        switch (view.getId()) {
            case R.id.style_toast:
            case R.id.style_toast_default_launcher:
                // Both help icons end up here, and the toast text is chosen by the page tag, not
                // by which icon was tapped.
                switch (mFragmentName) {
                    case "theme_fragment":
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_theme_toast),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case "drawer_fragment":
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_drawer_toast),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case "desktop_fragment":
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_desktop_toast),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case "all_apps_fragment":
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_dock_toast),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case "icon_size_fragment":
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_icon_size_toast),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case "apply_fragment":
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_default_launcher_toast),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                break;
            // Tapping the whole left container checks the left radio, stores the left option at
            // once and clears isChange.
            case R.id.left_select:
                if (rightRadio.isChecked()) {// 取消另外一个选中
                    rightRadio.setChecked(false);
                }
                leftRadio.setChecked(true);
                saveSetting(true);
                isChange = false;
                break;
            // Tapping the right container checks the right radio, stores the right option and sets
            // isChange.
            case R.id.right_select:
                if (leftRadio.isChecked()) {// 取消另外一个选中
                    leftRadio.setChecked(false);
                }
                rightRadio.setChecked(true);
                saveSetting(false);
                isChange = true;
                break;
            // For the size radios the false argument has no effect, because saveSetting reads
            // mSizeF; mSizeF must therefore be set before the call.
            case R.id.rb_small:
                if (rbNormal.isChecked()) {
                    rbNormal.setChecked(false);
                }
                if (rbLarge.isChecked()) {
                    rbLarge.setChecked(false);
                }
                rbSmall.setChecked(true);
                mSizeF = ICON_SCALE_SMALL;
                saveSetting(false);
                break;
            case R.id.rb_normal:
                if (rbSmall.isChecked()) {
                    rbSmall.setChecked(false);
                }
                if (rbLarge.isChecked()) {
                    rbLarge.setChecked(false);
                }
                rbNormal.setChecked(true);
                mSizeF = ICON_SCALE_NORMAL;
                saveSetting(false);
                break;
            case R.id.rb_large:
                if (rbSmall.isChecked()) {
                    rbSmall.setChecked(false);
                }
                if (rbNormal.isChecked()) {
                    rbNormal.setChecked(false);
                }
                rbLarge.setChecked(true);
                mSizeF = ICON_SCALE_LARGE;
                saveSetting(false);
                break;
            // The default-launcher radios only update the checks and isChange, and neither of them
            // writes a setting.
            case R.id.above_radio:
                if (belowRadio.isChecked()) {
                    belowRadio.setChecked(false);
                }
                aboveRadio.setChecked(true);
                isChange = false;
                break;
            case R.id.below_radio:
                if (aboveRadio.isChecked()) {
                    aboveRadio.setChecked(false);
                }
                belowRadio.setChecked(true);
                isChange = true;
                break;
        }
    }
}
