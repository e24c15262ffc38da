/*
 * Checks that inserting artwork through the Muzei content provider sets it as wallpaper. A shadow
 * WallpaperManager records each bitmap under its which flag, and an EventBus subscriber counts
 * WallpaperSetSucEvent posts. The default preferences choose whether the lock screen is set too.
 * Each test starts from a cleared database singleton and an empty record, then waits on the
 * background work through StatisticsTestSupport's await and settle.
 */
package com.welrovan.auto.wallpaper.lockscreen;

import static com.p.ad.StatisticsTestSupport.await;
import static com.p.ad.StatisticsTestSupport.settle;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.welrovan.auto.wallpaper.api.MuzeiContract;
import com.welrovan.auto.wallpaper.event.WallpaperSetSucEvent;
import com.welrovan.auto.wallpaper.room.MuzeiDatabase;
import com.welrovan.auto.wallpaper.sources.ChooseSourceFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockscreenUpdaterTest.RecordingWallpaperManager.class)
public class LockscreenUpdaterTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Atomic because the event may be posted from another thread while the test reads the count.
     */
    private final AtomicInteger reported = new AtomicInteger();

    @Subscribe
    public void onWallpaperSet(WallpaperSetSucEvent event) {
        reported.incrementAndGet();
    }

    @Before
    public void freshArtworkStore() throws Exception {
        // Clears the private cached instance by reflection, so each test opens a fresh
        // MuzeiDatabase rather than one left over from an earlier test.
        java.lang.reflect.Field instance = MuzeiDatabase.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        RecordingWallpaperManager.WALLPAPERS.clear();
    }

    /**
     * Records the wallpapers set; Robolectric's own WallpaperManager shadow needs a class that SDK 35
     * lacks.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Keyed by FLAG_SYSTEM or FLAG_LOCK; a concurrent map because the setter may run on
         * another thread while the test reads or clears it.
         */
        static final Map<Integer, Bitmap> WALLPAPERS = new ConcurrentHashMap<>();

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            WALLPAPERS.put(which, bitmap);
            // A nonzero wallpaper id; the platform returns 0 when setting fails.
            return 1;
        }

        @Implementation
        protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
        }
    }

    private Bitmap wallpaper(int which) {
        return RecordingWallpaperManager.WALLPAPERS.get(which);
    }

    /** A color of 0 leaves the artwork without its image file. */
    private void insertArtwork(String name, int color) throws Exception {
        // The same name gives the same file and token, which is how the last insert in the first
        // test repeats earlier artwork.
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        if (color != 0) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ContentValues values = new ContentValues();
        // The image URI is a file URI and the token is the file name.
        values.put(MuzeiContract.Artwork.IMAGE_URI, Uri.fromFile(file).toString());
        values.put(MuzeiContract.Artwork.TOKEN, name);
        context.getContentResolver().insert(MuzeiContract.Artwork.CONTENT_URI, values);
    }

    @Test
    public void newArtworkBecomesTheHomeWallpaperOnceAndOnlyASetOneIsReported() throws Exception {
        EventBus.getDefault().register(this);
        // Artwork whose image file is missing must not be reported as set.
        insertArtwork("missing.png", 0);
        settle();
        assertEquals(0, reported.get());
        insertArtwork("a.png", 0xff336699);
        // Waits until one report arrives for the readable artwork.
        await(() -> reported.get() == 1);
        // Unregistered before the repeat insert, so that insert is judged by the wallpaper record
        // alone.
        EventBus.getDefault().unregister(this);
        // The 0xff336699 bitmap reached the home screen; with no lockscreen preference stored,
        // FLAG_LOCK gets nothing.
        assertEquals(0xff336699, wallpaper(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5));
        assertNull(wallpaper(WallpaperManager.FLAG_LOCK));
        RecordingWallpaperManager.WALLPAPERS.clear();
        // Inserting the same file and token again must not set the wallpaper a second time.
        insertArtwork("a.png", 0xff336699);
        settle();
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void lockscreenPreferenceAppliesToBoth() throws Exception {
        // With PREF_APPLY_LOCKSCREEN true, the same artwork must reach both FLAG_SYSTEM and
        // FLAG_LOCK.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(ChooseSourceFragment.PREF_APPLY_LOCKSCREEN, true).apply();
        insertArtwork("b.png", 0xff993366);
        await(() -> wallpaper(WallpaperManager.FLAG_LOCK) != null
                && wallpaper(WallpaperManager.FLAG_SYSTEM) != null);
    }
}
