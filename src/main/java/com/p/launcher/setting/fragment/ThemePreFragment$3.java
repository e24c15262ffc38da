package com.p.launcher.setting.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.Preference;
import android.widget.Toast;

import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeApplier;

import java.util.List;

/**
 * The icon packs row: choose one of the installed icon-pack apps and apply it; the theme row's
 * summary follows on the next resume.
 */
final class ThemePreFragment$3 implements Preference.OnPreferenceClickListener {
    /** The action icon-pack apps answer. */
    static final String ICON_PACK_ACTION = "org.adw.launcher.THEMES";
    final ThemePreFragment fragment;

    ThemePreFragment$3(ThemePreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = fragment.getActivity();
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> packs = pm.queryIntentActivities(new Intent(ICON_PACK_ACTION), 0);
        if (packs.isEmpty()) {
            Toast.makeText(context, R.string.no_icon_packs, Toast.LENGTH_SHORT).show();
            return true;
        }
        CharSequence[] names = new CharSequence[packs.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = packs.get(i).loadLabel(pm);
        }
        new AlertDialog.Builder(context).setTitle(preference.getTitle())
                .setItems(names, (dialog, which) -> {
                    ThemeApplier.applyTheme(context, packs.get(which).activityInfo.packageName);
                    fragment.isWaitForResume = true;
                })
                .show();
        return true;
    }
}
