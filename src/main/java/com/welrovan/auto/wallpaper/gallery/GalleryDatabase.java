package com.welrovan.auto.wallpaper.gallery;

import android.arch.persistence.room.RoomDatabase;

/**
 * The gallery's photo and metadata store; Room generates GalleryDatabase_Impl from it.
 */
public abstract class GalleryDatabase extends RoomDatabase {
    /**
     * Package-private, so DAOs are reachable only within the gallery package.
     */
    abstract ChosenPhotoDao getChosenPhotoDao();

    abstract MetadataDao getMetadataDao();
}
