package com.lib.net;

/**
 * Receives the body of an HttpUtil request, or null when it failed.
 */
public interface ResponseListener {
    /**
     * Called at most once per request, on a background thread.
     */
    void onResponse(String response);
}
