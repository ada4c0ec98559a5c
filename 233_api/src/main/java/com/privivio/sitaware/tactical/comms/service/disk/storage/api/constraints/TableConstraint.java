package com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Class that defines a table constraint in the storage
 */
public abstract class TableConstraint {

    /**
     * Filled only by the two-argument constructor; the one-argument form leaves it empty. Order
     * and duplicates are kept.
     */
    private final List<String> columnFieldNames = new ArrayList<>();
    private final ConstraintType type;

    /**
     * Constructor that creates table constraint with columns.
     *
     * @param type    the type of constraint for the table constraint
     * @param columns the columns in the table constraint
     */
    TableConstraint(ConstraintType type, Collection<Column> columns) {
        // Sets the type first; the names are added afterwards.
        this(type);
        for (Column c : columns) {
            columnFieldNames.add(c.getFieldName());
        }
    }

    /**
     * Constructor that creates table constraint
     *
     * @param type the type of constraint for the table constraint
     */
    TableConstraint(ConstraintType type) {
        this.type = type;
    }

    /**
     * Returns the list of fields names in the constraint
     *
     * @return list of fields names in the constraint
     */
    public List<String> getColumnFieldNames() {
        // Returns the field itself, so changes made through it alter this constraint.
        return columnFieldNames;
    }

    /**
     * Returns the type of constraint this is
     *
     * @return the type of constraint
     */
    public ConstraintType getType() {
        return type;
    }

}
