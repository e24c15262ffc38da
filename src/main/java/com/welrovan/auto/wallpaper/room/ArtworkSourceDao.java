/*
 * Reads and writes the artwork table through the helper it is given. Rows are only ever added, and
 * the one with the highest _id counts as current.
 */
package com.welrovan.auto.wallpaper.room;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The artwork table; the newest artwork is the current one.
 */
public class ArtworkSourceDao {
    private final SQLiteOpenHelper helper;

    /**
     * Package-private; MuzeiDatabase creates the one instance with itself as the helper.
     */
    ArtworkSourceDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public long insertArtwork(String imageUri, String token) {
        ContentValues values = new ContentValues();
        values.put("image_uri", imageUri);
        values.put("token", token);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return helper.getWritableDatabase().insert("artwork", null, values);
    }

    public ArtworkSource getCurrentArtworkSource() {
        try (Cursor cursor = helper.getReadableDatabase().query("artwork",
                new String[]{"_id", "image_uri", "token"}, null, null, null, null, "_id DESC", "1")) {
            // An empty table gives null, which openFile turns into FileNotFoundException.
            if (!cursor.moveToFirst()) {
                return null;
            }
            ArtworkSource source = new ArtworkSource();
            source.artwork = new Artwork();
            source.artwork.id = cursor.getLong(0);
            // A null column stays null rather than being parsed, so callers can test imageUri for
            // null.
            source.artwork.imageUri = cursor.isNull(1) ? null : Uri.parse(cursor.getString(1));
            source.artwork.token = cursor.getString(2);
            return source;
        }
    }
}
