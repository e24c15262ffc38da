/*
 * Wraps the platform check box row with just the XML constructor, so layouts can inflate it under
 * this package.
 */
package com.p.launcher.setting.pref;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The launcher's check box row.
 */
public class CheckBoxPreference extends android.preference.CheckBoxPreference {
    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
