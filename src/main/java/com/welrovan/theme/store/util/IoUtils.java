/*
 * Closes a stream or other resource and drops any IOException it throws; a null argument is
 * skipped.
 */
package com.welrovan.theme.store.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
