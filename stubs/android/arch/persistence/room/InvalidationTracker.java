// Stand-in for Room's InvalidationTracker: holds the observed tables.
package android.arch.persistence.room;

public class InvalidationTracker {
    final RoomDatabase database;
    final String[] tables;

    public InvalidationTracker(RoomDatabase database, String... tables) {
        this.database = database;
        this.tables = tables;
    }
}
