// Stand-in for Room's TableInfo.Column (shrunken name kept).
package android.arch.persistence.room.b;

import java.util.Objects;

public class c {
    final String name;
    final String type;
    final boolean notNull;
    final int primaryKeyPosition;

    public c(String name, String type, boolean notNull, int primaryKeyPosition) {
        this.name = name;
        this.type = type == null ? null : type.toUpperCase(java.util.Locale.US);
        this.notNull = notNull;
        this.primaryKeyPosition = primaryKeyPosition;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof c)) {
            return false;
        }
        c other = (c) o;
        return name.equals(other.name) && Objects.equals(type, other.type)
                && notNull == other.notNull && primaryKeyPosition == other.primaryKeyPosition;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, type, notNull, primaryKeyPosition);
    }

    @Override
    public String toString() {
        return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull
                + ", primaryKeyPosition=" + primaryKeyPosition + "}";
    }
}
