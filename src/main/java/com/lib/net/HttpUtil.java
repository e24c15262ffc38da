/*
 * Runs a GET on AsyncTask's shared thread pool, building the URL from a base and a Bundle of query
 * values through UrlUtil.buildUrl, and passes the body text or null to an optional
 * ResponseListener.
 */
package com.lib.net;

import android.os.AsyncTask;
import android.os.Bundle;

import com.p.launcher.util.UrlUtil;
import com.welrovan.theme.store.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * GET requests off the main thread.
 */
public final class HttpUtil {
    private HttpUtil() {
    }

    /** Sends the bundle as the query of a GET; the listener gets the body, or null on failure. */
    public static void request(String url, Bundle params, ResponseListener listener) {
        // The listener is called on this pool thread, not the main thread, so callers must post
        // any UI work themselves.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String body = null;
            InputStream in = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) UrlUtil.buildUrl(url, params).openConnection();
                // Each timeout is 30 seconds, so an unresponsive server can hold a pool thread for
                // about a minute.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                // Any status other than 200 gives a null body, the same as an exception.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // The body is decoded as UTF-8 whatever charset the server declares.
                    body = out.toString("UTF-8");
                }
            } catch (Exception e) {
                body = null;
            } finally {
                IoUtils.closeQuietly(in);
            }
            if (listener != null) {
                listener.onResponse(body);
            }
        });
    }
}
