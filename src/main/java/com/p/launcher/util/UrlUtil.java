package com.p.launcher.util;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * URLs for the statistics server.
 */
public final class UrlUtil {
    /** The system property that holds the statistics server's base address. */
    public static final String STATISTICS_SERVER_PROPERTY = "statistics.server";

    private UrlUtil() {
    }

    /** The statistics server's base address, http://203.0.113.10:8010 unless the setting names another. */
    public static String getStatisticsBase() {
        return System.getProperty(STATISTICS_SERVER_PROPERTY, "http://203.0.113.10:8010");
    }

    /** The url with the bundle's values as its query. */
    public static URL buildUrl(String url, Bundle params) throws MalformedURLException {
        StringBuilder query = new StringBuilder();
        // With a null or empty bundle, the url is returned unchanged.
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // Null values drop their key as well.
                if (value != null) {
                    // Keys and values are form-encoded, so a space becomes "+". For example, {q:
                    // "a b", n: 2} gives "q=a+b&n=2", in keySet order.
                    query.append(query.length() == 0 ? "" : "&").append(encode(key)).append('=')
                            .append(encode(String.valueOf(value)));
                }
            }
        }
        if (query.length() == 0) {
            return new URL(url);
        }
        // A url that already has a query gets the pairs after "&".
        return new URL(url + (url.contains("?") ? "&" : "?") + query);
    }

    private static String encode(String value) {
        try {
            // Every Java runtime supports UTF-8, so the catch below cannot run in practice.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
