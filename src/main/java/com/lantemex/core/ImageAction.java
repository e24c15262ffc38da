/*
 * Base for one image-loading job, holding the request, size, error fallbacks, cache flag, key and
 * tag. Subclasses deliver the outcome through error and complete. The target is held by a weak
 * reference tied to the loader's referenceQueue, so the job does not keep its target alive. Once
 * the target is collected, getTarget returns null.
 */
package com.lantemex.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

abstract class ImageAction<T> {
  final ImageLoader loader;
  final ImageRequest request;
  final WeakReference<T> target;
  final int targetWidth;
  final int targetHeight;
  final boolean memoryCacheDisabled;
  final int errorResId;
  final Drawable errorDrawable;
  final String key;
  final Object tag;
  boolean retryable;
  boolean cancelled;

  ImageAction(ImageLoader loader, T target, ImageRequest request, int targetWidth,
      int targetHeight, int errorResId, Drawable errorDrawable, String key, Object tag,
      boolean memoryCacheDisabled) {
    this.loader = loader;
    this.request = request;
    this.target =
        target == null
            ? null
            : new ActionReference<>(this, target, loader.referenceQueue);
    this.targetWidth = targetWidth;
    this.targetHeight = targetHeight;
    this.memoryCacheDisabled = memoryCacheDisabled;
    this.errorResId = errorResId;
    this.errorDrawable = errorDrawable;
    this.key = key;
    // Without a given tag the action tags itself, so tag is never null.
    this.tag = tag != null ? tag : this;
  }

  abstract void error();

  abstract void complete(Bitmap result, LoadSource from);

  void cancel() {
    cancelled = true;
  }

  final T getTarget() {
    return target == null ? null : target.get();
  }
}
