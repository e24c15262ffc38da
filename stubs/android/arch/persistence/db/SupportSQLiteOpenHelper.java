// Stand-in for Room's SupportSQLiteOpenHelper with its Callback, Factory and Configuration, over
// SQLiteOpenHelper.
package android.arch.persistence.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SupportSQLiteOpenHelper {
    /** What the helper calls on create and open. */
    public abstract static class Callback {
        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onOpen(SupportSQLiteDatabase db);
    }

    /** Makes a helper from a configuration. */
    public interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }

    /** Context, database name and callback; Configuration.builder(context).name(name).callback(callback).build(). */
    public static class Configuration {
        final Context context;
        final String name;
        final Callback callback;

        private Configuration(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static final class Builder {
            private final Context context;
            private String name;
            private Callback callback;

            Builder(Context context) {
                this.context = context;
            }

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            public Builder callback(Callback callback) {
                this.callback = callback;
                return this;
            }

            public Configuration build() {
                return new Configuration(context, name, callback);
            }
        }
    }

    /** The factory over android.database.sqlite. */
    public static final Factory FRAMEWORK = SupportSQLiteOpenHelper::new;

    private final SQLiteOpenHelper helper;

    SupportSQLiteOpenHelper(Configuration configuration) {
        // The version is fixed at 1 and onUpgrade does nothing, so the callback never sees an
        // upgrade. In the library, the version comes from the callback, and a higher one reaches
        // its onUpgrade.
        helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                configuration.callback.onCreate(new SupportSQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                configuration.callback.onOpen(new SupportSQLiteDatabase(db));
            }
        };
    }

    /** Opens the database for writing, creating it on first use. */
    public SQLiteDatabase getWritableDatabase() {
        // Returns the framework SQLiteDatabase, where the library returns a SupportSQLiteDatabase.
        return helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }
}
