// Stand-in for Room's InvalidationTracker (shrunken name kept): holds the observed tables.
package android.arch.persistence.room;

public class d {
    final RoomDatabase database;
    final String[] tables;

    public d(RoomDatabase database, String... tables) {
        this.database = database;
        this.tables = tables;
    }
}
