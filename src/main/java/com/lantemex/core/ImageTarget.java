package com.lantemex.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives a loaded image, or the error drawable when the load fails.
 */
public interface ImageTarget {
  /**
   * The single abstract method, so a method reference like view::setImageBitmap can serve as a
   * target.
   */
  void onBitmapLoaded(Bitmap bitmap);

  /** A failed load; a target without an error drawable keeps what it shows. */
  default void onBitmapFailed(Drawable errorDrawable) {
  }
}
