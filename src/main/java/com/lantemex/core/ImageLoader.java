package com.lantemex.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches and decodes images off the main thread and completes their actions on it, keeping the
 * decoded images in a memory cache by key.
 */
public final class ImageLoader {
  private static ImageLoader singleton;

  final Context context;
  final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
  /**
   * The bound is 8 MiB counted by sizeOf in bytes. For example, a 1000x1000 ARGB_8888 bitmap is
   * 4,000,000 bytes, so two fit.
   */
  final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
    @Override protected int sizeOf(String key, Bitmap value) {
      return value.getByteCount();
    }
  };
  /**
   * Two fetches run at once; further requests wait in the queue.
   */
  private final ExecutorService service = Executors.newFixedThreadPool(2);
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /** The pending action of each tag (the image view); a newer request for it cancels the older. */
  private final Map<Object, ImageAction<?>> pending = new ConcurrentHashMap<>();

  private ImageLoader(Context context) {
    this.context = context.getApplicationContext();
  }

  public static synchronized ImageLoader with(Context context) {
    if (singleton == null) {
      singleton = new ImageLoader(context);
    }
    return singleton;
  }

  public ImageRequest load(String url) {
    return new ImageRequest(this, url);
  }

  /** Cancels the tag's pending action, so it can't overwrite what the tag shows later. */
  void cancel(Object tag) {
    ImageAction<?> previous = pending.remove(tag);
    if (previous != null) {
      previous.cancel();
    }
  }

  void submit(ImageTargetAction action) {
    // The task holds the target strongly until it completes; the action itself holds it weakly.
    ImageTarget target = action.getTarget();
    // Cancelled before the put, so an older action for the same view is marked cancelled and can't
    // finish later.
    cancel(action.tag);
    pending.put(action.tag, action);
    service.execute(() -> {
      Bitmap bitmap = null;
      try (InputStream in = new URL(action.request.url).openStream()) {
        bitmap = BitmapFactory.decodeStream(in);
      } catch (Exception e) {
        bitmap = null;
      }
      Bitmap result = bitmap;
      mainHandler.post(() -> {
        // The two-argument remove clears the entry only while it is still this action, leaving a
        // newer request for the tag in place.
        pending.remove(action.tag, action);
        // Runs on the main thread, as cancel does, so a cancel made before this point is seen
        // here.
        if (action.cancelled || target == null) {
          return;
        }
        if (result == null) {
          action.error();
        } else {
          if (!action.memoryCacheDisabled) {
            cache.put(action.key, result);
          }
          action.complete(result, LoadSource.NETWORK);
        }
      });
    });
  }
}
