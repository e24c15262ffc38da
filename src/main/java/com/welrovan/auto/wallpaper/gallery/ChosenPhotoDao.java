package com.welrovan.auto.wallpaper.gallery;

/**
 * Access to the chosen_photos table.
 */
abstract class ChosenPhotoDao {
}
