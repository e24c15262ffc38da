/*
 * Shows the welcome page's layout and nothing else.
 */
package com.p.launcher.welcomeguide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.plauncher.R;

/**
 * The guide's first page: a welcome.
 */
public final class QuickSettingWelcomeFragement extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.quick_setting_welcome, container, false);
    }
}
