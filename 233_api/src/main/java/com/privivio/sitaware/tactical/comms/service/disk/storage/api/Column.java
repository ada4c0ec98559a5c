package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

/**
 * Column definition.
 * Used to define table columns.
 */
public class Column {
    private AbstractTable table;
    private String fieldName;
    private ColumnType type;
    private boolean nullable;

    public Column(String fieldName, ColumnType type, boolean nullable) {
        this.fieldName = fieldName;
        this.type = type;
        this.nullable = nullable;
    }

    /**
     * @return table or null if not added to a table
     */
    public AbstractTable getTable() {
        return table;
    }

    /**
     * Set table. Should only be called by method {@link AbstractTable#addColumn(Column)}
     * @param table table
     */
    public void setTable(AbstractTable table) {
        // Public so AbstractTable can set it. Calling it elsewhere detaches the column from its
        // table's map.
        this.table = table;
    }

    /**
     * @return name
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * @return column type
     */
    public ColumnType getType() {
        return type;
    }

    /**
     * @return is nullable
     */
    public boolean isNullable() {
        return nullable;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof  Column)) {
            return false;
        }

        Column column = (Column)obj;
        // Both columns must already be attached to a table, or this throws NullPointerException.
        // Type and nullability are not compared.
        return table.getTableName().equals(column.getTable().getTableName()) && getFieldName().equals(column.getFieldName());
    }
}
