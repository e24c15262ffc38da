package com.lantemex.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A request for one image URL.
 */
public final class ImageRequest {
  private final ImageLoader loader;
  final String url;

  ImageRequest(ImageLoader loader, String url) {
    this.loader = loader;
    this.url = url;
  }

  /** Shows the image in the view: at once when cached, else once it has been fetched. */
  public void into(ImageView view) {
    // The url alone is the cache key.
    Bitmap cached = loader.cache.get(url);
    if (cached != null) {
      // Cancels any pending fetch for the view, so it can't later replace this cached image.
      loader.cancel(view);
      view.setImageBitmap(cached);
      return;
    }
    loader.submit(new ImageTargetAction(loader, view::setImageBitmap, this, 0, 0, null, url, view, 0));
  }
}
