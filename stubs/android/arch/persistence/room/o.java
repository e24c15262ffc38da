// Stand-in for Room's RoomOpenHelper (shrunken name kept): creates the schema through the delegate on
// first open, then on every open checks the identity hash in room_master_table and the schema.
package android.arch.persistence.room;

import android.arch.persistence.a.b;
import android.arch.persistence.a.c;
import android.database.Cursor;

public class o extends c.Callback {
    private final p delegate;
    private final String identityHash;
    private final String legacyHash;

    public o(a_2 configuration, p delegate, String identityHash, String legacyHash) {
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void onCreate(b db) {
        delegate.b(db);
        delegate.a();
    }

    @Override
    public void onOpen(b db) {
        String stored = null;
        try (Cursor cursor = db.query("SELECT identity_hash FROM room_master_table WHERE id = ?", "42")) {
            if (cursor.moveToFirst()) {
                stored = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            stored = null;
        }
        if (!identityHash.equals(stored) && !legacyHash.equals(stored)) {
            throw new IllegalStateException("Room cannot verify the data integrity. Expected identity hash "
                    + identityHash + ", found " + stored);
        }
        delegate.d(db);
        delegate.c(db);
    }
}
