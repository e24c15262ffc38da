/*
 * Applies each new artwork as the device wallpaper while this observer's lifecycle is between
 * created and destroyed. A ContentObserver on the artwork URI runs on its own HandlerThread. On
 * each change it loads the current source's artwork from the database and compares it with the id,
 * image URI and token saved in default shared preferences. Only when none of the three match does
 * it start SetWallpaperTask and save the new values. The task decodes the artwork, fits it to
 * twice the screen width by the full screen height, sets the home or home and lock wallpaper as
 * the preference asks, and posts WallpaperSetSucEvent when it succeeds. onCreate must run before
 * onDestroy, which uses the observer and thread it creates.
 */
package com.welrovan.auto.wallpaper.lockscreen;

import android.app.WallpaperManager;
import android.arch.lifecycle.DefaultLifecycleObserver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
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

public class LockscreenUpdater implements DefaultLifecycleObserver {
    final Context appContext;
    private ContentObserver observer;
    private HandlerThread thread;

    public LockscreenUpdater(Context context) {
        // The application context is kept so the updater does not hold an activity or service.
        this.appContext = context.getApplicationContext();
    }

    // Start watching the current artwork on a background thread
    @Override
    public final void onCreate() {
        this.thread = new HandlerThread("MuzeiWallpaperService-Notification");
        this.thread.start();
        // The handler binds onChange to the background looper, so the database and preference
        // reads stay off the main thread.
        this.observer = new ContentObserver(new Handler(this.thread.getLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                Context context = LockscreenUpdater.this.appContext;
                MuzeiDatabase db = MuzeiDatabase.getInstance(context);
                ArtworkSource currentSource = db.artworkSourceDao().getCurrentArtworkSource();
                // A source without artwork yet has nothing to apply
                if (currentSource != null && currentSource.artwork != null) {
                    SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                    long currentArtworkId = currentSource.artwork.id;
                    // With nothing saved, -1 is compared against the current id.
                    long lastArtworkId = defaultPrefs.getLong("last_read_notification_artwork_id", -1);
                    boolean alreadyApplied = false;
                    String currentArtworkUri = null;
                    // Any one of the three checks is enough: artwork with a new id but the same
                    // image URI as last time is still treated as already applied.
                    if (lastArtworkId == currentArtworkId) {
                        alreadyApplied = true;
                    }
                    if (currentSource.artwork.imageUri != null) {
                        currentArtworkUri = currentSource.artwork.imageUri.toString();
                    }
                    String lastArtworkUri = defaultPrefs.getString("last_read_notification_artwork_image_uri", null);
                    if (!alreadyApplied) {
                        // An empty or null value on either side never counts as a match, so two
                        // artworks that both lack a URI are not matched by URI.
                        alreadyApplied = (TextUtils.isEmpty(lastArtworkUri) || TextUtils.isEmpty(currentArtworkUri)) ? false : lastArtworkUri.equals(currentArtworkUri);
                    }
                    String currentArtworkToken = currentSource.artwork.token;
                    String lastArtworkToken = defaultPrefs.getString("last_read_notification_artwork_token", null);
                    if (!alreadyApplied) {
                        alreadyApplied = (TextUtils.isEmpty(lastArtworkToken) || TextUtils.isEmpty(currentArtworkToken)) ? false : lastArtworkToken.equals(currentArtworkToken);
                    }

                    // Only new artwork is applied. Its id, URI and token are stored at once,
                    // before the task finishes and whatever it returns, so later notifications for
                    // the same artwork are skipped. The task reports a wallpaper that was set.
                    if (!alreadyApplied) {
                        (new SetWallpaperTask(LockscreenUpdater.this, LockscreenUpdater.this.appContext)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        defaultPrefs.edit().putLong("last_read_notification_artwork_id", currentSource.artwork.id).putString("last_read_notification_artwork_image_uri", currentSource.artwork.imageUri != null ? currentSource.artwork.imageUri.toString() : null).putString("last_read_notification_artwork_token", currentSource.artwork.token).apply();
                    }
                }
            }
        };
        // Notifications for descendant URIs of the artwork URI also trigger onChange.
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
        // Unregistering first means no further change is dispatched to the handler after its
        // looper quits.
        this.appContext.getContentResolver().unregisterContentObserver(this.observer);
        // quitSafely lets a change already queued finish before the thread ends.
        this.thread.quitSafely();
    }

    class SetWallpaperTask extends AsyncTask {
        public Context context;
        final LockscreenUpdater updater;

        public SetWallpaperTask(LockscreenUpdater updater, Context context) {
            this.updater = updater;
            this.context = context;
        }

        private Boolean applyArtwork() {
            Bitmap artworkBitmap = null;
            try {
                // Reads the image bytes from the artwork content URI itself, through the content
                // resolver.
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                    ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(realDisplayMetrics);
                    // Real metrics include the system bars, so the larger height wins: with
                    // heightPixels 2160 and a real height of 2280, 2280 is used.
                    if (deviceHeight < realDisplayMetrics.heightPixels) {
                        deviceHeight = realDisplayMetrics.heightPixels;
                    }
                }
                // A 1080 by 2280 screen gives a target of 2160 by 2280.
                PointF desiredWallpaperSize = new PointF(deviceWidth * 2, deviceHeight);
                Bitmap processedArtworkBitmap = WallpaperUtils.fitBitmap(artworkBitmap, desiredWallpaperSize, null);
                if (processedArtworkBitmap != null) {
                    // The original is recycled only when fitBitmap returned a new bitmap. If it
                    // returned null, the original is used unchanged.
                    if (processedArtworkBitmap != artworkBitmap) {
                        artworkBitmap.recycle();
                    }
                    artworkBitmap = processedArtworkBitmap;
                }

                WallpaperUtils.prepareWallpaper(this.context);
                // The home screen only, or the home screen and the lockscreen
                int whichWallpaperService = !PreferenceManager.getDefaultSharedPreferences(this.updater.appContext).getBoolean(ChooseSourceFragment.PREF_APPLY_LOCKSCREEN, false) ? WallpaperManager.FLAG_SYSTEM : WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
                if (whichWallpaperService == (WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK)) {
                    if (WallpaperUtils.supportsLockscreenWallpaper()) {
                        // Each flag is set with its own call, so the home and lock screens each
                        // get the bitmap.
                        WallpaperUtils.setWallpaper(this.context, artworkBitmap, desiredWallpaperSize, WallpaperManager.FLAG_SYSTEM);
                        WallpaperUtils.setWallpaper(this.context, artworkBitmap, desiredWallpaperSize, WallpaperManager.FLAG_LOCK);
                    } else {
                        WallpaperUtils.setWallpaper(this.context, artworkBitmap, desiredWallpaperSize, WallpaperManager.FLAG_SYSTEM);
                        // Toasts need a looper, so show it from the main thread
                        new Handler(Looper.getMainLooper()).post(() ->
                                Toast.makeText(this.context, "Cannot apply wallpaper on lockscreen", Toast.LENGTH_SHORT).show());
                    }
                } else {
                   WallpaperUtils.setWallpaper(this.context, artworkBitmap, desiredWallpaperSize, whichWallpaperService);
                }
                // True is returned only after every setWallpaper call returns without throwing.
                return true;
            } catch (OutOfMemoryError oom) {
                // An out-of-memory failure while fitting or setting falls through to false, as
                // other exceptions do.
                System.gc();
                oom.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return this.applyArtwork();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The result is the Boolean from doInBackground. onPostExecute runs on the main
            // thread, so the event is posted from there.
            if (result != null && (Boolean) result) {
                EventBus.getDefault().post(new WallpaperSetSucEvent());
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
