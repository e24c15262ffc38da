// Stand-in for Room's DatabaseConfiguration (shrunken name kept): a = helper factory, b = context, c = name.
package android.arch.persistence.room;

import android.arch.persistence.a.c;
import android.content.Context;

public class a_2 {
    public final c.Factory a;
    public final Context b;
    public final String c;

    public a_2(c.Factory factory, Context context, String name) {
        this.a = factory;
        this.b = context;
        this.c = name;
    }
}
