// Stand-in for Room's SupportSQLiteDatabase, over android.database.sqlite.
package android.arch.persistence.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SupportSQLiteDatabase {
    private final SQLiteDatabase database;

    public SupportSQLiteDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    /**
     * Binds only strings, unlike the library's query, which takes Object arguments.
     */
    public Cursor query(String sql, String... args) {
        return database.rawQuery(sql, args);
    }
}
