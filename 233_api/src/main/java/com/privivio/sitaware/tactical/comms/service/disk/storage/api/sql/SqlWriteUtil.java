/*
 * Builds table and index DDL and the parameterised INSERT, UPDATE and DELETE statements. DDL is
 * plain text made from the table metadata; the data statements write a '?' for each value and
 * collect the matching StorageValues in a FilterContext, returning both as a PreparedSql. UPDATE
 * and DELETE reuse SqlReadUtil.getConditions, so condition values come after any SET values.
 * getCommaSeparated is the shared list joiner, also used by SqlReadUtil.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.sql;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.TableIndex;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.AutoIncrPrimaryKey;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.ForeignKey;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Generates the insert, update and delete queries.
 */
public class SqlWriteUtil {
    private SqlWriteUtil() {

    }
    
    /**
     * Creates sql statements when creating or updating the database tables.
     */
    public static List<String> createTablesSQL(Collection<AbstractTable> tables) {
        // Statements are grouped table by table, each CREATE TABLE followed by its indexes, so
        // running the list in order creates a table before its indexes.
        List<String> sqlStrings = new ArrayList<>();
        for (AbstractTable table : tables) {
            sqlStrings.addAll(getCreateTableAndIndexSQL(table));
        }
        return sqlStrings;
    }

    private static Collection<String> getCreateTableAndIndexSQL(AbstractTable table) {
        List<String> sqlStatements = new ArrayList<>();
        sqlStatements.add(getCreateTableSQL(table));

        Collection<TableIndex> indexes = table.getIndexes();
        for (TableIndex index : indexes) {
            sqlStatements.add(getCreateIndexSQL(index));
        }
        return sqlStatements;
    }

    private static String getCreateTableSQL(final AbstractTable table) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(table.getTableName()).append (" (");
        addColumns(table, sb);
        // The separator is written unconditionally, so the table is expected to have at least one
        // constraint after its columns.
        sb.append(", ");
        addTableConstraints(table, sb);

        sb.append(");");
        return sb.toString();
    }

    /**
     * A unique index gets " UNIQUE " between CREATE and INDEX; the extra spaces do not change the
     * SQL. Index columns are joined with plain commas.
     */
    private static String getCreateIndexSQL(final TableIndex index) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE ");
        if (index.isUnique()) {
            sb.append(" UNIQUE ");
        }
        sb.append(" INDEX IF NOT EXISTS ").append(index.getIndexName());
        sb.append(" ON ").append(index.getTableName()).append(" (");
        sb.append(getCommaSeparated(index.getColumnFieldNames())).append(");");
        return sb.toString();
    }

    /**
     * Each column renders as name, type and nullability, e.g. a non-nullable integer column id
     * becomes "id integer NOT NULL".
     */
    private static void addColumns(AbstractTable table, StringBuilder sb) {
        sb.append(getCommaSeparated(table.getColumns(),
                (column) -> column.getFieldName() + " " + convertType(column.getType()) + " " + convertNullable(column.isNullable())));
    }

    private static String convertNullable(boolean nullable) {
        return nullable ? "" : "NOT NULL";
    }

    /**
     * Any column type outside these four throws, so the whole table statement fails rather than
     * producing an untyped column.
     */
    private static String convertType(ColumnType type) {
        switch(type) {
            case STRING:
                return "text";
            case INTEGER:
                return "integer";
            case FLOAT:
                return "real";
            case BYTES:
                return "blob";
            default:
                throw new IllegalArgumentException("unknown Type");
        }
    }

    /**
     * A foreign key uses its own column names for both the local and the referenced list, so the
     * referenced table needs columns of the same names. An auto-increment key uses only its first
     * column, with AUTOINCREMENT after it; other constraints list all their columns after the
     * type's keyword.
     */
    private static void addTableConstraints(AbstractTable table, StringBuilder sb) {
        sb.append(getCommaSeparated(table.getTableConstrains(), (tableConstraint) -> {
            if (tableConstraint instanceof ForeignKey) {
                ForeignKey foreignKey = (ForeignKey) tableConstraint;
                String tableName = foreignKey.getTableName();
                StringBuilder sb1 = new StringBuilder();
                sb1.append("FOREIGN KEY (").append(getCommaSeparated(tableConstraint.getColumnFieldNames())).append(") ");
                sb1.append("REFERENCES ").append(tableName).append(" (").append(getCommaSeparated(tableConstraint.getColumnFieldNames())).append(")");
                if (foreignKey.getOnDeleteAction() != null) {
                    sb1.append(" ON DELETE ").append(foreignKey.getOnDeleteAction().getValue());
                }
                return sb1.toString();

            } else if (tableConstraint instanceof AutoIncrPrimaryKey) {
                String fieldName = tableConstraint.getColumnFieldNames().get(0);
                return tableConstraint.getType().getValue() + " (" + fieldName + " AUTOINCREMENT)";
            }  else  {
                return tableConstraint.getType().getValue() + " (" + getCommaSeparated(tableConstraint.getColumnFieldNames()) + ")";
            }
        }));
    }

    private static <T> String getCommaSeparated(Collection<T> typeCollection) {
        return getCommaSeparated(typeCollection, String::valueOf);
    }

    /**
     * Items are joined with "," and no spaces; an empty collection gives an empty string. The
     * one-argument form uses String.valueOf, so a null item renders as "null".
     */
    static <T> String getCommaSeparated(Collection<T> typeCollection, ToStringConverter<T> converter) {
        StringBuilder sb = new StringBuilder();
        String prefix = "";
        for (T t : typeCollection) {
            sb.append(prefix).append(converter.convert(t));
            prefix = ",";
        }

        return sb.toString();
    }

    /**
     * Columns whose value is null are left out, so the database default applies. Both loops use
     * the same null test, which keeps names, '?' marks and prepared values aligned.
     */
    public static PreparedSql getInsertSQL(AbstractTable table, List<ColumnValue> fields) {
        FilterContext context  = new FilterContext(table.getTableName());
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO ").append(table.getTableName()).append(" (");
        String prefix = "";
        for (ColumnValue field : fields) {
            if (field.getStorageValue().getValue() != null) {
                sb.append(prefix).append(field.getFieldName());
                prefix = ", ";
            }
        }
        sb.append(")").append("VALUES").append("(");

        prefix = "";
        for (ColumnValue field : fields) {
            if (field.getStorageValue().getValue() != null) {
                sb.append(prefix).append("?");
                context.addPreparedValue(field.getStorageValue());
                prefix = ", ";
            }
        }
        sb.append(")");
        return new PreparedSql(sb.toString(), context.getPreparedValues());
    }

    /**
     * Every field is set, null values included, each as name=? with its value added before any
     * condition values, matching their later placeholders. ignoreIfNotExist writes OR IGNORE after
     * UPDATE.
     */
    public static PreparedSql getUpdateSQL(AbstractTable table, List<ColumnValue> fields, StorageFilterDescription filter, boolean ignoreIfNotExist) {
        FilterContext context  = new FilterContext(table.getTableName());
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ");
        if (ignoreIfNotExist) {
            sb.append(" OR IGNORE ");
        }
        sb.append(table.getTableName()).append(" SET ");
        String prefix = "";
        for (ColumnValue value : fields) {
            sb.append(prefix).append(value.getFieldName()).append("=").append("?");
            context.addPreparedValue(value.getStorageValue());
            prefix = ",";
        }
        if (filter != null) {
            String condition = SqlReadUtil.getConditions(filter, context);
            sb.append(" WHERE ").append(condition);
        }
        sb.append(";");
        return new PreparedSql(sb.toString(), context.getPreparedValues());
    }

    /**
     * A null filter deletes every row; a non-null filter that renders to nothing is rejected, so
     * it cannot turn into a delete of all rows.
     */
    public static PreparedSql getDeleteSQL(AbstractTable table, StorageFilterDescription filter) {
        FilterContext context  = new FilterContext(table.getTableName());
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ").append(table.getTableName());
        if (filter != null) {
            String condition = SqlReadUtil.getConditions(filter, context);
            if (condition == null || condition.isEmpty()) {
                throw new IllegalArgumentException("Condition missing for delete SQL Statement");
            }
            sb.append(" WHERE ").append(condition);
        }
        return new PreparedSql(sb.toString(), context.getPreparedValues());
    }

}
