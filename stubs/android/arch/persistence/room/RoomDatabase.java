// Stand-in for Room's RoomDatabase and Room.databaseBuilder: mDatabase is the open database,
// mCallbacks the callbacks; createOpenHelper and createInvalidationTracker come from the generated class.
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.content.Context;

import java.util.List;

public abstract class RoomDatabase {
    protected volatile SupportSQLiteDatabase mDatabase;
    protected List<Object> mCallbacks;
    private SupportSQLiteOpenHelper helper;
    private InvalidationTracker tracker;

    /** Opens the named database for the database class, through its generated _Impl class. */
    public static <T extends RoomDatabase> T databaseBuilder(Context context, Class<T> databaseClass, String name) {
        try {
            T database = databaseClass.cast(Class.forName(databaseClass.getName() + "_Impl")
                    .getDeclaredConstructor().newInstance());
            database.init(new DatabaseConfiguration(SupportSQLiteOpenHelper.FRAMEWORK, context.getApplicationContext(), name));
            return database;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot find implementation for " + databaseClass.getName(), e);
        }
    }

    void init(DatabaseConfiguration configuration) {
        helper = createOpenHelper(configuration);
        tracker = createInvalidationTracker();
    }

    /**
     * Empty here, while Room starts tracking table changes in this call.
     */
    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    }

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    protected abstract InvalidationTracker createInvalidationTracker();

    /** The open database, opened (and created or checked) on first use. */
    public SupportSQLiteDatabase getOpenDatabase() {
        helper.getWritableDatabase();
        return mDatabase;
    }

    public void close() {
        helper.close();
        mDatabase = null;
    }
}
