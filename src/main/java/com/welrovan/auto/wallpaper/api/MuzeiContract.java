package com.welrovan.auto.wallpaper.api;

import android.net.Uri;

/**
 * The auto-wallpaper's content contract.
 */
public final class MuzeiContract {
    /**
     * Must match the authority that ArtworkProvider is registered under, or CONTENT_URI resolves
     * to no provider.
     */
    public static final String AUTHORITY = "com.welrovan.plauncher.auto.wallpaper";

    private MuzeiContract() {
    }

    /** The current artwork: insert a new one with IMAGE_URI and TOKEN; open it to read its image. */
    public static final class Artwork {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/artwork");
        /**
         * Column keys that ArtworkProvider.insert reads from the ContentValues.
         */
        public static final String IMAGE_URI = "image_uri";
        public static final String TOKEN = "token";

        private Artwork() {
        }
    }
}
