package com.welrovan.auto.wallpaper.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;

import java.io.IOException;

/**
 * Fits artwork to the wallpaper size and sets it.
 */
public final class WallpaperUtils {
    private WallpaperUtils() {
    }

    /**
     * Scales the bitmap to cover the size and crops the middle (or the given crop of the source);
     * null for a null bitmap.
     */
    public static Bitmap fitBitmap(Bitmap bitmap, PointF size, Rect crop) {
        // A null bitmap returns null before any size maths.
        if (bitmap == null) {
            return null;
        }
        Rect source = crop != null ? crop : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The larger ratio covers both sides. For example, a 1000x500 source and 400x400 size give
        // scale 0.8 and a 500x500 crop.
        float scale = Math.max(size.x / source.width(), size.y / source.height());
        int width = Math.round(size.x / scale);
        int height = Math.round(size.y / scale);
        // The crop is centred on the source: in the example, x 250, y 0. The min keeps rounding
        // from reaching past the source.
        Bitmap cropped = Bitmap.createBitmap(bitmap, source.centerX() - width / 2, source.centerY() - height / 2,
                Math.min(width, source.width()), Math.min(height, source.height()));
        // The final bitmap is exactly the requested size, rounded to whole pixels.
        return Bitmap.createScaledBitmap(cropped, Math.round(size.x), Math.round(size.y), true);
    }

    /** Asks for a wallpaper twice the screen wide, so it scrolls with the home screen. */
    public static void prepareWallpaper(Context context) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Only a suggestion; the system may use another size.
        manager.suggestDesiredDimensions(metrics.widthPixels * 2, metrics.heightPixels);
    }

    /** which: WallpaperManager.FLAG_SYSTEM for the home screen, FLAG_LOCK for the lockscreen. */
    public static void setWallpaper(Context context, Bitmap bitmap, PointF size, int which) throws IOException {
        // Before 24 the which flag is ignored and the home wallpaper is always set.
        if (!supportsLockscreenWallpaper()) {
            // Before 24 there is only the home screen's wallpaper
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            return;
        }
        // A null crop hint means the whole bitmap; true allows backup.
        WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, which);
    }

    public static boolean supportsLockscreenWallpaper() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
