/*
 * Renders an activity's icon, or the system default icon when the activity has none, into a new
 * square bitmap of 48 dp. Nothing is stored, so every getIcon call draws the icon again.
 */
package com.p.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Makes app icons into bitmaps of one size.
 */
public final class IconCache {
    private final Context mContext;
    private final int mIconSize;

    IconCache(Context context) {
        mContext = context;
        // 48 dp converted to pixels for this display, used for both sides of the bitmap.
        mIconSize = Utilities.pxFromDp(48, context.getResources().getDisplayMetrics());
    }

    public Drawable getFullResDefaultActivityIcon() {
        return mContext.getPackageManager().getDefaultActivityIcon();
    }

    Bitmap getIcon(ResolveInfo info) {
        PackageManager pm = mContext.getPackageManager();
        Drawable icon = info.loadIcon(pm);
        if (icon == null) {
            icon = getFullResDefaultActivityIcon();
        }
        Bitmap bitmap = Bitmap.createBitmap(mIconSize, mIconSize, Bitmap.Config.ARGB_8888);
        // Setting the bounds to the full square scales every icon to fit it, which stretches icons
        // that are not square.
        icon.setBounds(0, 0, mIconSize, mIconSize);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
