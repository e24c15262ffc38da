/*
 * Delivers an image job's outcome to an ImageTarget: error hands it a failure drawable and
 * complete hands it the bitmap. Both return quietly if the target has been collected.
 */
package com.lantemex.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

final class ImageTargetAction extends ImageAction<ImageTarget> {
  ImageTargetAction(ImageLoader loader, ImageTarget target, ImageRequest request, int targetWidth,
      int targetHeight, Drawable errorDrawable, String key,
      Object tag, int errorResId) {
    // The last argument is always false, so these actions never disable the memory cache.
    super(loader, target, request, targetWidth, targetHeight, errorResId, errorDrawable, key, tag,
        false);
  }

  @Override final void error() {
    ImageTarget target = getTarget();
    if (target == null) {
      return;
    }

    // The target gets the error drawable: the resource when one is given, else the drawable.
    if (errorResId != 0) {
      target.onBitmapFailed(loader.context.getResources().getDrawable(errorResId));
    } else {
      target.onBitmapFailed(errorDrawable);
    }
  }

  @Override final void complete(Bitmap result, LoadSource from) {
    if (result == null) {
      throw new AssertionError(
          String.format("Attempted to complete action with no result!\n%s", this));
    }

    ImageTarget target = getTarget();
    if (target == null) {
      return;
    }

    target.onBitmapLoaded(result);
    // Checked after the callback, so a target that recycles the bitmap it was given makes complete
    // throw.
    if (result.isRecycled()) {
      throw new IllegalStateException("Target callback must not recycle bitmap!");
    }
  }
}
