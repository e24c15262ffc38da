/*
 * Keeps the RoomDatabase it receives and adds nothing to MetadataDao.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.arch.persistence.room.RoomDatabase;

final class MetadataDao_Impl extends MetadataDao {
  private final RoomDatabase __db;

  MetadataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
