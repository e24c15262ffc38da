package com.p.launcher.setting.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;

import com.welrovan.theme.ThemeApplier;

import java.util.List;

/**
 * The theme row: choose one of the launcher's themes and apply it; the summary follows on the
 * next resume.
 */
final class ThemePreFragment$2 implements Preference.OnPreferenceClickListener {
    final ThemePreFragment fragment;

    ThemePreFragment$2(ThemePreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = fragment.getActivity();
        List<String> themes = ThemeApplier.getThemes();
        CharSequence[] names = new CharSequence[themes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ThemeApplier.getThemeName(context, themes.get(i));
        }
        new AlertDialog.Builder(context).setTitle(preference.getTitle())
                .setSingleChoiceItems(names, themes.indexOf(ThemeApplier.getTheme(context)), (dialog, which) -> {
                    ThemeApplier.applyTheme(context, themes.get(which));
                    fragment.isWaitForResume = true;
                    dialog.dismiss();
                })
                .show();
        return true;
    }
}
