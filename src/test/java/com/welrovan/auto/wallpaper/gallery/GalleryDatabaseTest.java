/*
 * Checks the gallery database's open path against a real file: the first open creates the tables
 * and indexes, and later opens must find the stored identity hash and each table's schema
 * unchanged. Each test opens and closes through RoomDatabase.databaseBuilder. It then reaches into
 * the same file over a raw SQLiteDatabase to read sqlite_master, or to alter it before opening
 * again.
 */
package com.welrovan.auto.wallpaper.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryDatabaseTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Building only prepares the helper, so the file is forced open here; creation, the hash check
     * and the schema validation all run, and throw, inside getOpenDatabase.
     */
    private GalleryDatabase open() {
        GalleryDatabase db = RoomDatabase.databaseBuilder(context, GalleryDatabase.class, "gallery.db");
        db.getOpenDatabase();
        return db;
    }

    /**
     * Reads the names of one kind of schema object ("table" or "index") from sqlite_master,
     * sorted, over a separate connection that is closed before returning.
     */
    private List<String> names(String type) {
        List<String> names = new ArrayList<>();
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(context.getDatabasePath("gallery.db").getPath(), null, 0);
        try (Cursor c = raw.rawQuery("SELECT name FROM sqlite_master WHERE type = ? ORDER BY name", new String[]{type})) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        raw.close();
        return names;
    }

    @Test
    public void firstOpenCreatesTablesAndReopenPassesTheChecks() {
        open().close();
        assertTrue(names("table").containsAll(List.of("chosen_photos", "metadata_cache", "room_master_table")));
        assertTrue(names("index").containsAll(List.of("index_chosen_photos_uri", "index_metadata_cache_uri")));
        // The second open must pass the hash and schema checks against the file the first open
        // created.
        open().close();
    }

    @Test
    public void changedTableOnDiskIsCaught() {
        open().close();
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(context.getDatabasePath("gallery.db").getPath(), null, 0);
        // An extra column makes the stored metadata_cache differ from the expected schema, so the
        // next open fails validation with this table's name in the message.
        raw.execSQL("ALTER TABLE metadata_cache ADD COLUMN extra TEXT");
        raw.close();
        IllegalStateException e = assertThrows(IllegalStateException.class, this::open);
        assertTrue(e.getMessage().startsWith("Migration didn't properly handle metadata_cache"));
    }

    @Test
    public void foreignIdentityHashIsRefused() {
        open().close();
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(context.getDatabasePath("gallery.db").getPath(), null, 0);
        // Row 42 holds the hash checked on open; a value that matches neither expected hash makes
        // the open throw before any schema validation.
        raw.execSQL("UPDATE room_master_table SET identity_hash = ? WHERE id = 42", new Object[]{"other"});
        raw.close();
        assertThrows(IllegalStateException.class, this::open);
        // Exactly two indexes remain, so the refused open neither dropped nor added any.
        assertEquals(2, names("index").size());
    }
}
