// Stand-in for Room's TableInfo.ForeignKey (shrunken name kept).
package android.arch.persistence.room.b;

import java.util.List;
import java.util.Objects;

public class d {
    final String referenceTable;
    final String onDelete;
    final String onUpdate;
    final List<String> columnNames;
    final List<String> referenceColumnNames;

    public d(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
             List<String> referenceColumnNames) {
        this.referenceTable = referenceTable;
        this.onDelete = onDelete;
        this.onUpdate = onUpdate;
        this.columnNames = columnNames;
        this.referenceColumnNames = referenceColumnNames;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof d)) {
            return false;
        }
        d other = (d) o;
        return referenceTable.equals(other.referenceTable) && onDelete.equals(other.onDelete)
                && onUpdate.equals(other.onUpdate) && columnNames.equals(other.columnNames)
                && referenceColumnNames.equals(other.referenceColumnNames);
    }

    @Override
    public int hashCode() {
        return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
    }

    @Override
    public String toString() {
        return "ForeignKey{referenceTable='" + referenceTable + "', columns=" + columnNames
                + ", referenceColumns=" + referenceColumnNames + "}";
    }
}
