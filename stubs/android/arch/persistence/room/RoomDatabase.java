// Stand-in for Room's RoomDatabase and Room.databaseBuilder: a = the open database, b = callbacks,
// a(db) initialises, b(configuration) makes the open helper, c() the invalidation tracker.
package android.arch.persistence.room;

import android.arch.persistence.a.b;
import android.arch.persistence.a.c;
import android.content.Context;

import java.util.List;

public abstract class RoomDatabase {
    protected volatile b a;
    protected List<Object> b;
    private c helper;
    private d tracker;

    /** Opens the named database for the database class, through its generated _Impl class. */
    public static <T extends RoomDatabase> T databaseBuilder(Context context, Class<T> databaseClass, String name) {
        try {
            T database = databaseClass.cast(Class.forName(databaseClass.getName() + "_Impl")
                    .getDeclaredConstructor().newInstance());
            database.init(new a_2(c.FRAMEWORK, context.getApplicationContext(), name));
            return database;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot find implementation for " + databaseClass.getName(), e);
        }
    }

    void init(a_2 configuration) {
        helper = b(configuration);
        tracker = c();
    }

    protected void a(b db) {
    }

    protected abstract c b(a_2 configuration);

    protected abstract d c();

    /** The open database, opened (and created or checked) on first use. */
    public b getOpenDatabase() {
        helper.getWritableDatabase();
        return a;
    }

    public void close() {
        helper.close();
        a = null;
    }
}
