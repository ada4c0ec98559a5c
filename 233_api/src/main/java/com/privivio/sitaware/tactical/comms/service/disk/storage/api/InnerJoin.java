/*
 * Records a join between two column definitions, rejecting a null column at construction through
 * ArgumentValidation; its text form reads table names through each column's owning table.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

/**
 * Defines inner join between a from column and a to column.
 */
public class InnerJoin {
    private final Column fromColumn;
    private final Column toColumn;

    public InnerJoin(Column fromColumn, Column toColumn) {
        ArgumentValidation.assertNotNull("From Column", fromColumn);
        ArgumentValidation.assertNotNull("To Column", toColumn);

        this.fromColumn = fromColumn;
        this.toColumn = toColumn;
    }

    /**
     * @return from column
     */
    public Column getFromColumn() {
        return fromColumn;
    }

    /**
     * @return to column
     */
    public Column getToColumn() {
        return toColumn;
    }

    @Override
    public String toString() {
        // Throws if either column was never added to a table, since getTable() then returns null;
        // the from column's table is the one named after INNER JOIN.
        return "INNER JOIN " + fromColumn.getTable().getTableName() + " on " + fromColumn.getTable().getTableName() + "." + fromColumn.getFieldName() +" = " + toColumn.getTable().getTableName() + "." + toColumn.getFieldName();
    }
}
