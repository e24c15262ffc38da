package com.welrovan.auto.wallpaper.gallery;

/**
 * Access to the metadata_cache table.
 */
abstract class MetadataDao {
}
