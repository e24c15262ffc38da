package com.lantemex.core;

/**
 * Where a loaded image came from.
 */
public enum LoadSource {
  /**
   * The only source ImageLoader reports; cache hits in ImageRequest complete without an action.
   */
  NETWORK
}
