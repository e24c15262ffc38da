/*
 * Holds the RoomDatabase it is given and adds no queries to ChosenPhotoDao.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.arch.persistence.room.RoomDatabase;

final class ChosenPhotoDao_Impl extends ChosenPhotoDao {
  private final RoomDatabase __db;

  ChosenPhotoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
