// Stand-in for Room's RoomOpenHelper.Delegate (shrunken name kept): b creates the tables,
// a(db) drops them, a() runs after create, c opens, d validates the schema.
package android.arch.persistence.room;

import android.arch.persistence.a.b;

public abstract class p {
    public abstract void b(b db);

    public abstract void a(b db);

    protected abstract void a();

    public abstract void c(b db);

    protected abstract void d(b db);
}
