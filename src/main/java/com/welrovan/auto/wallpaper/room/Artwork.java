package com.welrovan.auto.wallpaper.room;

import android.net.Uri;

/**
 * One artwork: its image and the token its source gave it.
 */
public class Artwork {
    public long id;
    /**
     * Null when the stored image_uri column is null.
     */
    public Uri imageUri;
    public String token;
}
