package com.welrovan.auto.wallpaper.sources;

import android.support.v4.app.Fragment;

/**
 * Where the user picks the wallpaper source.
 */
public class ChooseSourceFragment extends Fragment {
    /** Whether new artwork also becomes the lockscreen wallpaper. */
    public static final String PREF_APPLY_LOCKSCREEN = "pref_apply_lockscreen";
}
