/*
 * Single SQLiteOpenHelper for muzei.db, holding the artwork table and the one ArtworkSourceDao
 * bound to it.
 */
package com.welrovan.auto.wallpaper.room;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The auto-wallpaper's artwork store.
 */
public class MuzeiDatabase extends SQLiteOpenHelper {
    private static MuzeiDatabase sInstance;
    /**
     * The DAO only keeps this helper and opens the database when it is first queried.
     */
    private final ArtworkSourceDao artworkSourceDao = new ArtworkSourceDao(this);

    private MuzeiDatabase(Context context) {
        super(context, "muzei.db", null, 1);
    }

    public static synchronized MuzeiDatabase getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the process-wide instance never holds an
            // activity.
            sInstance = new MuzeiDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising and never reused, which the DAO's newest-row ordering
        // relies on.
        db.execSQL("CREATE TABLE artwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, image_uri TEXT, token TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArtworkSourceDao artworkSourceDao() {
        return artworkSourceDao;
    }
}
