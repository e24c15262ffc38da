package com.lantemex.core;

import android.graphics.Bitmap;

/**
 * Receives a loaded image.
 */
public interface ImageTarget {
  void onBitmapLoaded(Bitmap bitmap);
}
