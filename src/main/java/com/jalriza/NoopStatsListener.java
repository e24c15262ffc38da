/*
 * Response listener for statistics requests that discards every reply unread.
 */
package com.jalriza;

final class NoopStatsListener implements com.lib.net.ResponseListener {
  @Override
  public final void onResponse(String response) {

  }
}
