package com.p.launcher.setting.pref;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row that tells a listener each time it is shown.
 */
public class CustomPreference extends Preference {
    /** Told when the row is bound to a view. */
    public interface OnPreferenceVisibleListener {
        void onPreferenceVisible(Preference preference);
    }

    private OnPreferenceVisibleListener mVisibleListener;

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreferenceVisibleListener(OnPreferenceVisibleListener listener) {
        mVisibleListener = listener;
    }

    @Override
    protected void onBindView(View view) {
        // onBindView runs on every bind, including rebinds after scrolling or a change, so the
        // listener may fire many times.
        super.onBindView(view);
        // The listener is optional; with none set, the row binds as usual.
        if (mVisibleListener != null) {
            mVisibleListener.onPreferenceVisible(this);
        }
    }
}
