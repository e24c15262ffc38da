// Stand-in for Room's TableInfo with its Column, ForeignKey and Index: read(db, table) reads the
// table's real schema with PRAGMAs; equals compares name, columns, foreign keys and indices.
package android.arch.persistence.room.util;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class TableInfo {
    final String name;
    final Map<String, Column> columns;
    final Set<ForeignKey> foreignKeys;
    final Set<Index> indices;

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    public static TableInfo read(SupportSQLiteDatabase db, String table) {
        Map<String, Column> columns = new HashMap<>();
        try (Cursor cursor = db.query("PRAGMA table_info(`" + table + "`)")) {
            while (cursor.moveToNext()) {
                String column = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                columns.put(column, new Column(column, cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("pk"))));
            }
        }
        Map<Integer, Object[]> keys = new TreeMap<>();
        try (Cursor cursor = db.query("PRAGMA foreign_key_list(`" + table + "`)")) {
            while (cursor.moveToNext()) {
                Object[] key = keys.computeIfAbsent(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        id -> new Object[]{cursor.getString(cursor.getColumnIndexOrThrow("table")),
                                cursor.getString(cursor.getColumnIndexOrThrow("on_delete")),
                                cursor.getString(cursor.getColumnIndexOrThrow("on_update")),
                                new ArrayList<String>(), new ArrayList<String>()});
                ((List<String>) key[3]).add(cursor.getString(cursor.getColumnIndexOrThrow("from")));
                ((List<String>) key[4]).add(cursor.getString(cursor.getColumnIndexOrThrow("to")));
            }
        }
        Set<ForeignKey> foreignKeys = new HashSet<>();
        for (Object[] key : keys.values()) {
            foreignKeys.add(new ForeignKey((String) key[0], (String) key[1], (String) key[2],
                    (List<String>) key[3], (List<String>) key[4]));
        }
        Set<Index> indices = new HashSet<>();
        try (Cursor cursor = db.query("PRAGMA index_list(`" + table + "`)")) {
            while (cursor.moveToNext()) {
                String index = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                if (!"c".equals(cursor.getString(cursor.getColumnIndexOrThrow("origin")))) {
                    continue;
                }
                List<String> indexColumns = new ArrayList<>();
                try (Cursor info = db.query("PRAGMA index_info(`" + index + "`)")) {
                    while (info.moveToNext()) {
                        indexColumns.add(info.getString(info.getColumnIndexOrThrow("name")));
                    }
                }
                indices.add(new Index(index, cursor.getInt(cursor.getColumnIndexOrThrow("unique")) != 0, indexColumns));
            }
        }
        return new TableInfo(table, columns, foreignKeys, indices);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TableInfo)) {
            return false;
        }
        TableInfo other = (TableInfo) o;
        // Null indices on either side throw here, whereas the library's equals treats missing
        // indices as matching.
        return name.equals(other.name) && columns.equals(other.columns)
                && foreignKeys.equals(other.foreignKeys) && indices.equals(other.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys
                + ", indices=" + indices + "}";
    }

    public static class Column {
        final String name;
        final String type;
        final boolean notNull;
        final int primaryKeyPosition;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition) {
            this.name = name;
            this.type = type == null ? null : type.toUpperCase(java.util.Locale.US);
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Column)) {
                return false;
            }
            Column other = (Column) o;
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

    public static class ForeignKey {
        final String referenceTable;
        final String onDelete;
        final String onUpdate;
        final List<String> columnNames;
        final List<String> referenceColumnNames;

        public ForeignKey(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                 List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = columnNames;
            this.referenceColumnNames = referenceColumnNames;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ForeignKey)) {
                return false;
            }
            ForeignKey other = (ForeignKey) o;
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

    public static class Index {
        final String name;
        final boolean unique;
        final List<String> columns;

        public Index(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Index)) {
                return false;
            }
            Index other = (Index) o;
            return name.equals(other.name) && unique == other.unique && columns.equals(other.columns);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, unique, columns);
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + "}";
        }
    }
}
