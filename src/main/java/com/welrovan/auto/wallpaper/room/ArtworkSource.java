package com.welrovan.auto.wallpaper.room;

/**
 * The source of the current artwork, with that artwork.
 */
public class ArtworkSource {
    /**
     * Always set when ArtworkSourceDao returns an ArtworkSource.
     */
    public Artwork artwork;
}
