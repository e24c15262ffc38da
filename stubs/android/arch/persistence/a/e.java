// Stand-in for Room's SupportSQLiteOpenHelper.Configuration (shrunken name kept):
// e.a(context).a(name).a(callback).a() builds it.
package android.arch.persistence.a;

import android.content.Context;

public class e {
    final Context context;
    final String name;
    final c.Callback callback;

    private e(Context context, String name, c.Callback callback) {
        this.context = context;
        this.name = name;
        this.callback = callback;
    }

    public static Builder a(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private String name;
        private c.Callback callback;

        Builder(Context context) {
            this.context = context;
        }

        public Builder a(String name) {
            this.name = name;
            return this;
        }

        public Builder a(c.Callback callback) {
            this.callback = callback;
            return this;
        }

        public e a() {
            return new e(context, name, callback);
        }
    }
}
