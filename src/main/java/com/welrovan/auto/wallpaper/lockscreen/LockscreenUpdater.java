package com.welrovan.auto.wallpaper.lockscreen;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.welrovan.auto.wallpaper.api.MuzeiContract;
import com.welrovan.auto.wallpaper.event.WallpaperSetSucEvent;
import com.welrovan.auto.wallpaper.room.ArtworkSource;
import com.welrovan.auto.wallpaper.room.MuzeiDatabase;
import com.welrovan.auto.wallpaper.sources.ChooseSourceFragment;
import com.welrovan.auto.wallpaper.util.WallpaperUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Applies the current artwork as the wallpaper whenever the artwork content changes to an item not
 * yet applied.
 */
public class LockscreenUpdater implements DefaultLifecycleObserver {
    final Context appContext;
    private ContentObserver observer;
    private HandlerThread thread;

    public LockscreenUpdater(Context context) {
        this.appContext = context.getApplicationContext();
    }

    // Start watching the current artwork on a background thread
    @Override
    public final void onCreate() {
        this.thread = new HandlerThread("MuzeiWallpaperService-Notification");
        this.thread.start();
        // onChange runs on the background thread's looper, so the database and preference reads
        // stay off the main thread.
        this.observer = new ContentObserver(new Handler(this.thread.getLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                ArtworkSource currentSource;
                Context context = LockscreenUpdater.this.appContext;
                context.getContentResolver();
                MuzeiDatabase db = MuzeiDatabase.getInstance(context);
                currentSource = db.artworkSourceDao().getCurrentArtworkSource();
                // A source without artwork yet has nothing to apply
                if (currentSource != null && currentSource.artwork != null) {
                    SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                    long currentArtworkId = currentSource.artwork.id;
                    // -1 when nothing has been recorded yet.
                    long unAlignedFlag = defaultPrefs.getLong("last_read_notification_artwork_id", -1);
                    boolean unAlignedSucc = false;
                    String currentArtworkUri = null;
                    // The artwork counts as already applied if its id matches, or else its image
                    // URI, or else its token; an empty value on either side never matches.
                    if (unAlignedFlag == currentArtworkId) {
                        unAlignedSucc = true;
                    }
                    if (currentSource.artwork.imageUri != null) {
                        currentArtworkUri = currentSource.artwork.imageUri.toString();
                    }
                    String unAlignedArtworkUri = defaultPrefs.getString("last_read_notification_artwork_image_uri", null);
                    if (!unAlignedSucc) {
                        unAlignedSucc = (TextUtils.isEmpty(unAlignedArtworkUri) || TextUtils.isEmpty(currentArtworkUri)) ? false : unAlignedArtworkUri.equals(currentArtworkUri);
                    }
                    String currentArtworkToken = currentSource.artwork.token;
                    String unAlignedArtworkToken = defaultPrefs.getString("last_read_notification_artwork_token", null);
                    if (!unAlignedSucc) {
                        unAlignedSucc = (TextUtils.isEmpty(unAlignedArtworkToken) || TextUtils.isEmpty(currentArtworkToken)) ? false : unAlignedArtworkToken.equals(currentArtworkToken);
                    }

                    // Only new artwork is applied. Its id, URI and token are stored at once,
                    // before the task finishes and whatever it returns, so later notifications for
                    // the same artwork are skipped. The task reports a wallpaper that was set.
                    if (!unAlignedSucc) {
                        (new SetWallpaperTask(LockscreenUpdater.this, LockscreenUpdater.this.appContext)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        defaultPrefs.edit().putLong("last_read_notification_artwork_id", currentSource.artwork.id).putString("last_read_notification_artwork_image_uri", currentSource.artwork.imageUri != null ? currentSource.artwork.imageUri.toString() : null).putString("last_read_notification_artwork_token", currentSource.artwork.token).apply();
                    }
                }
            }
        };
        // true also delivers changes to URIs below the artwork URI.
        this.appContext.getContentResolver().registerContentObserver(MuzeiContract.Artwork.CONTENT_URI, true, this.observer);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStop() {
    }

    // Stop watching and shut down the background thread
    @Override
    public final void onDestroy() {
        this.appContext.getContentResolver().unregisterContentObserver(this.observer);
        // quitSafely lets notifications already queued finish before the thread stops.
        this.thread.quitSafely();
    }

    class SetWallpaperTask extends AsyncTask {
        public Context context;
        final LockscreenUpdater updater;

        public SetWallpaperTask(LockscreenUpdater LockscreenUpdater, Context context) {
            this.updater = LockscreenUpdater;
            this.context = context;
        }

        private Boolean applyArtwork() {
            Bitmap artworkBitmap = null;
            try {
                // Any decode failure, including running out of memory, leaves the bitmap null.
                InputStream streamInputStream = this.context.getContentResolver().openInputStream(MuzeiContract.Artwork.CONTENT_URI);
                if (streamInputStream != null) {
                    artworkBitmap = BitmapFactory.decodeStream(new BufferedInputStream(streamInputStream));
                    streamInputStream.close();
                }
            } catch (Exception ignored) {
            } catch (OutOfMemoryError oome) {
                artworkBitmap = null;
                oome.printStackTrace();
            }
            // Without an image there is no wallpaper to set
            if (artworkBitmap == null) {
                return false;
            }
            try {
                DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
                int deviceWidth = displayMetrics.widthPixels;
                int deviceHeight = displayMetrics.heightPixels;
                // Real metrics include system decorations, so the larger height is kept; older
                // releases use the reported height only.
                if (Build.VERSION.SDK_INT >= 19) {
                    DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                    ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(realDisplayMetrics);
                    if (deviceHeight < realDisplayMetrics.heightPixels) {
                        deviceHeight = realDisplayMetrics.heightPixels;
                    }
                }
                // Twice the screen width, e.g. 1080x1920 becomes 2160x1920.
                PointF desiredWallpaperSize = new PointF((float) (deviceWidth * 2), (float) deviceHeight);
                Bitmap processedArtworkBitmap = WallpaperUtils.fitBitmap(artworkBitmap, desiredWallpaperSize, null);
                if (processedArtworkBitmap != null) {
                    // The source is recycled only when fitting produced a different bitmap.
                    if (processedArtworkBitmap != artworkBitmap) {
                        artworkBitmap.recycle();
                    }
                    artworkBitmap = processedArtworkBitmap;
                }

                WallpaperUtils.prepareWallpaper(this.context);
                // 1 = home screen only, 3 = home screen and lockscreen
                int whichWallpaperService = !PreferenceManager.getDefaultSharedPreferences(this.updater.appContext).getBoolean(ChooseSourceFragment.PREF_APPLY_LOCKSCREEN, false) ? 1 : 3;
                if (whichWallpaperService == 3) {
                    if (WallpaperUtils.supportsLockscreenWallpaper()) {
                        // With lockscreen support the two targets are set in separate calls.
                        WallpaperUtils.setWallpaper(this.context, artworkBitmap, desiredWallpaperSize, 1);
                        WallpaperUtils.setWallpaper(this.context, artworkBitmap, desiredWallpaperSize, 2);
                    } else {
                        // Without it only the home screen changes and the user is told.
                        WallpaperUtils.setWallpaper(this.context, artworkBitmap, desiredWallpaperSize, 1);
                        // Toasts need a looper, so show it from the main thread
                        new Handler(Looper.getMainLooper()).post(() ->
                                Toast.makeText(this.context, "Cannot apply wallpaper on lockscreen", Toast.LENGTH_SHORT).show());
                    }
                } else {
                   WallpaperUtils.setWallpaper(this.context, artworkBitmap, desiredWallpaperSize, whichWallpaperService);
                }
                // true only if every set call returned without throwing; errors yield false.
                return true;
            } catch (OutOfMemoryError oom) {
                System.gc();
                oom.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            return false;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return this.applyArtwork();
        }

        @Override
        protected void onPostExecute(Object aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean != null && ((Boolean) aBoolean).booleanValue()) {
                Intent intent = new Intent();
                intent.putExtra("order", "finish");
                EventBus.getDefault().post(new WallpaperSetSucEvent());
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
