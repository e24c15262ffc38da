// Stand-in for Room's SupportSQLiteOpenHelper (shrunken name kept), over SQLiteOpenHelper.
package android.arch.persistence.a;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class c {
    /** What the helper calls on create and open. */
    public abstract static class Callback {
        public abstract void onCreate(b db);

        public abstract void onOpen(b db);
    }

    /** Makes a helper from a configuration. */
    public interface Factory {
        c a(e configuration);
    }

    /** The factory over android.database.sqlite. */
    public static final Factory FRAMEWORK = c::new;

    private final SQLiteOpenHelper helper;

    c(e configuration) {
        helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                configuration.callback.onCreate(new b(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                configuration.callback.onOpen(new b(db));
            }
        };
    }

    /** Opens the database for writing, creating it on first use. */
    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }
}
