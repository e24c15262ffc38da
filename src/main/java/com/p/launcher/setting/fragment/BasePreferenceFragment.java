package com.p.launcher.setting.fragment;

import android.content.Context;
import android.preference.PreferenceFragment;

/**
 * A settings page with a title.
 */
public class BasePreferenceFragment extends PreferenceFragment {
    protected Context mContext;

    /**
     * Empty unless a subclass gives its page a title.
     */
    public String getTitle() {
        return "";
    }
}
