/*
 * Builds the Room database behind the gallery, which has two tables, chosen_photos and
 * metadata_cache. Each table has an auto-increment _id and a unique index on uri. createOpenHelper
 * wraps a delegate in a RoomOpenHelper, which creates the tables on a fresh file, records the
 * identity hash in room_master_table and checks the schema after migrations. onOpen keeps the
 * opened handle and starts change tracking for both tables. The DAO getters lazily build one DAO
 * of each kind per database instance, shared across threads.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.RoomOpenHelper.Delegate;
import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.room.util.TableInfo.Column;
import android.arch.persistence.room.util.TableInfo.ForeignKey;
import android.arch.persistence.room.util.TableInfo.Index;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class GalleryDatabase_Impl extends GalleryDatabase {
  /**
   * Volatile so that the double-checked lazy setup in getChosenPhotoDao hands other threads a
   * fully built DAO; it stays null until first requested.
   */
  private volatile ChosenPhotoDao _chosenPhotoDao;

  private volatile MetadataDao _metadataDao;

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two strings after the delegate are the identity hash and a legacy hash, which
    // RoomOpenHelper compares with the hash stored in room_master_table when an existing file is
    // opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new Delegate() {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chosen_photos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT NOT NULL, `is_tree_uri` INTEGER NOT NULL)");
        // The index has no IF NOT EXISTS, so it relies on running only while the tables are being
        // created; being unique, it lets each uri appear in at most one row.
        _db.execSQL("CREATE UNIQUE INDEX `index_chosen_photos_uri` ON `chosen_photos` (`uri`)");
        // datetime and location accept null, so a cached row can exist for a uri with neither
        // value known yet.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `metadata_cache` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT NOT NULL, `datetime` INTEGER, `location` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_metadata_cache_uri` ON `metadata_cache` (`uri`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash, and INSERT OR REPLACE keeps a single such row however
        // often this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"591bae162b18b21f88ae807552cf255b\")");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are removed; room_master_table stays, and createAllTables
        // later overwrites its hash row.
        _db.execSQL("DROP TABLE IF EXISTS `chosen_photos`");
        _db.execSQL("DROP TABLE IF EXISTS `metadata_cache`");
      }

      @Override
      protected final void onCreate() {
        // Walks the registered callbacks; no per-callback work is done here.
        if (GalleryDatabase_Impl.this.mCallbacks != null) {
          int _size = GalleryDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            GalleryDatabase_Impl.this.mCallbacks.get(_i);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened handle for the base class to run queries on, then attaches the
        // invalidation tracker to it so that writes to either table reach observers.
        GalleryDatabase_Impl.this.mDatabase = _db;
        GalleryDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (GalleryDatabase_Impl.this.mCallbacks != null) {
          int _size = GalleryDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            GalleryDatabase_Impl.this.mCallbacks.get(_i);
          }
        }
      }

      // Checks that the tables on disk match the expected schema.
      @Override
      protected final void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, Column> _columnsChosenPhotos = new HashMap<String, Column>(3);
        // Column arguments are name, declared type, not-null flag and primary-key position; _id is
        // position 1, and 0 marks a column outside the key.
        _columnsChosenPhotos.put("_id", new Column("_id", "INTEGER", true, 1));
        _columnsChosenPhotos.put("uri", new Column("uri", "TEXT", true, 0));
        _columnsChosenPhotos.put("is_tree_uri", new Column("is_tree_uri", "INTEGER", true, 0));
        final HashSet<ForeignKey> _foreignKeysChosenPhotos = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesChosenPhotos = new HashSet<Index>(1);
        _indicesChosenPhotos.add(new Index("index_chosen_photos_uri", true, Arrays.asList("uri")));
        final TableInfo _infoChosenPhotos = new TableInfo("chosen_photos", _columnsChosenPhotos, _foreignKeysChosenPhotos, _indicesChosenPhotos);
        final TableInfo _existingChosenPhotos = TableInfo.read(_db, "chosen_photos");
        // Equality covers columns, foreign keys (none expected) and indices, so a migration that
        // left uri nullable or dropped its unique index fails here with both layouts in the
        // message.
        if (! _infoChosenPhotos.equals(_existingChosenPhotos)) {
          throw new IllegalStateException("Migration didn't properly handle chosen_photos(com.welrovan.auto.wallpaper.gallery.ChosenPhoto).\n"
                  + " Expected:\n" + _infoChosenPhotos + "\n"
                  + " Found:\n" + _existingChosenPhotos);
        }
        final HashMap<String, Column> _columnsMetadataCache = new HashMap<String, Column>(4);
        _columnsMetadataCache.put("_id", new Column("_id", "INTEGER", true, 1));
        _columnsMetadataCache.put("uri", new Column("uri", "TEXT", true, 0));
        _columnsMetadataCache.put("datetime", new Column("datetime", "INTEGER", false, 0));
        _columnsMetadataCache.put("location", new Column("location", "TEXT", false, 0));
        final HashSet<ForeignKey> _foreignKeysMetadataCache = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesMetadataCache = new HashSet<Index>(1);
        _indicesMetadataCache.add(new Index("index_metadata_cache_uri", true, Arrays.asList("uri")));
        final TableInfo _infoMetadataCache = new TableInfo("metadata_cache", _columnsMetadataCache, _foreignKeysMetadataCache, _indicesMetadataCache);
        final TableInfo _existingMetadataCache = TableInfo.read(_db, "metadata_cache");
        if (! _infoMetadataCache.equals(_existingMetadataCache)) {
          throw new IllegalStateException("Migration didn't properly handle metadata_cache(com.welrovan.auto.wallpaper.gallery.Metadata).\n"
                  + " Expected:\n" + _infoMetadataCache + "\n"
                  + " Found:\n" + _existingMetadataCache);
        }
      }
    }, "591bae162b18b21f88ae807552cf255b", "ad83af959f44d71e1ed01d3f18be8cf6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory from the Room configuration decides the concrete SQLite helper; the name and
    // context come from the same configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    // Only the tables named here can be observed, so a new entity table must be added or its
    // changes will notify nobody.
    return new InvalidationTracker(this, "chosen_photos","metadata_cache");
  }

  @Override
  final ChosenPhotoDao getChosenPhotoDao() {
    // The fast path reads the volatile field without locking; the second null check inside the
    // lock stops two racing threads from each building a DAO.
    if (_chosenPhotoDao != null) {
      return _chosenPhotoDao;
    } else {
      synchronized(this) {
        if(_chosenPhotoDao == null) {
          _chosenPhotoDao = new ChosenPhotoDao_Impl(this);
        }
        return _chosenPhotoDao;
      }
    }
  }

  @Override
  final MetadataDao getMetadataDao() {
    // Same double-checked pattern as getChosenPhotoDao, guarded by the same monitor, this.
    if (_metadataDao != null) {
      return _metadataDao;
    } else {
      synchronized(this) {
        if(_metadataDao == null) {
          _metadataDao = new MetadataDao_Impl(this);
        }
        return _metadataDao;
      }
    }
  }
}
