package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.ConstraintType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.PrimaryKey;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.TableConstraint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract table class.
 * All tables in the storage is defined by implementing this class.
 */
public abstract class AbstractTable {
    private final String tableName;
    /**
     * Keyed by field name, case-sensitive. getColumn and index validation both look columns up
     * here.
     */
    private final Map<String, Column> columnsMap = new HashMap<>();
    private final List<TableConstraint> tableConstraints = new ArrayList<>();
    private final List<TableIndex> tableIndexes = new ArrayList<>();
    private PrimaryKey primaryKey;

    protected AbstractTable(String tableName) {
        this.tableName = tableName;
    }

    /**
     * @return name of table
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * @return collection of columns
     */
    public Collection<Column> getColumns() {
        // Live view of the map values, so its iteration order is not defined.
        return columnsMap.values();
    }

    /**
     * Get column by name
     * @param columnName name
     * @return column or null if not found
     */
    public Column getColumn(String columnName) {
        return columnsMap.get(columnName);
    }

    /**
     * @return collection of table constraint (column constraints are defined at column level)
     */
    public Collection<TableConstraint> getTableConstrains() {
        // Returns the internal list itself, so changes made through it change this table.
        return tableConstraints;
    }

    /**
     * @return collection of table indexes
     */
    public Collection<TableIndex> getIndexes() {
        return tableIndexes;
    }

    /**
     * Adds column to the table definition.
     * Should only be called from constructor.
     * @param column column to be added
     */
    protected void addColumn(Column column) {
        column.setTable(this);
        // A second column with the same field name replaces the first. The replaced column still
        // points at this table.
        columnsMap.put(column.getFieldName(), column);
    }


    /**
     * Adds table constraints to the table definition.
     * Should only be called from constructor.
     * @param constraints table constraints to be added
     */
    protected void addTableConstraints(TableConstraint... constraints) {
        // A null array is ignored, but each element must be non-null because getType is called on
        // it.
        if(constraints != null) {
            for (TableConstraint tableConstraint : constraints) {
                if (tableConstraint.getType() == ConstraintType.PRIMARY_KEY) {
                    // Only one primary key is allowed. Constraints added earlier in the same call
                    // stay added when this throws.
                    if (primaryKey != null) {
                        throw new IllegalArgumentException("Table already contains a Primary Key");
                    }
                    // A constraint whose type is PRIMARY_KEY must be a PrimaryKey instance, or
                    // this cast throws.
                    primaryKey = (PrimaryKey) tableConstraint;
                }

                tableConstraints.add(tableConstraint);
            }
        }
    }

    /**
     * Adds table index to the table definition.
     * Should only be called from constructor.
     * @param indexes indexes to be added
     */
    protected void addTableIndexes(TableIndex... indexes) {
        for (TableIndex index : indexes) {
            // Each index is checked before it is added, so indexes added before a failing one
            // remain. Columns must be added before the indexes that name them.
            validateIndex(index);
            tableIndexes.add(index);
        }
    }

    private void validateIndex(TableIndex index) {
        // An index with a null table name is accepted for any table.
        if(index.getTableName() != null && !tableName.equals(index.getTableName())) {
            throw new IllegalArgumentException("Index " + index.getIndexName() + " for table " + index.getTableName() + " added to table " + tableName);
        }

        if(index.getColumnFieldNames().isEmpty()) {
            throw new IllegalArgumentException("index " + index.getIndexName() + " for table " + index.getTableName() + " should contain at least one column");
        }

        for (String columnName: index.getColumnFieldNames()) {
            if(columnsMap.get(columnName) == null) {
                throw new IllegalArgumentException("index " + index.getIndexName() + " for table " + index.getTableName() + " contains foreign column " + columnName);
            }
        }
    }

    /**
     * @return primary key constraint or null if none defined.
     */
    public PrimaryKey getPrimaryKey() {
        return primaryKey;
    }
}
