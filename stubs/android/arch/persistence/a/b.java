// Stand-in for Room's SupportSQLiteDatabase (shrunken name kept): c(sql) executes a statement,
// over android.database.sqlite.
package android.arch.persistence.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class b {
    private final SQLiteDatabase database;

    public b(SQLiteDatabase database) {
        this.database = database;
    }

    /** Executes one SQL statement. */
    public void c(String sql) {
        database.execSQL(sql);
    }

    public Cursor query(String sql, String... args) {
        return database.rawQuery(sql, args);
    }
}
