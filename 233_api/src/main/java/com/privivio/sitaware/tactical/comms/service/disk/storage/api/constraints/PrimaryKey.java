package com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Class that defines a primary key constraint on one or more columns in a table.
 * Note: Should be the only constraint for a table since it creates a primary key.
 */
public class PrimaryKey extends TableConstraint {

    /**
     * Constructor that creates a primary key constraint with multiple columns.
     * <p/>{@code
     * <p/>List of columns in the constraint:
     * new PrimaryKey(POINT_UID, POINT_CALLSIGN);
     * <p/>}
     *
     * @param columns the columns used to create the primary key constraint
     */
    public PrimaryKey(Column... columns) {
        // An empty call gives a key with no columns; nothing here rejects it.
        this(Arrays.asList(columns));
    }

    /**
     * Constructor that creates a primary key constraint with a single column.
     * <p/>{@code
     * <p/>Primary constraint on one column:
     * new PrimaryKey(POINT_ID);
     * <p/>}
     *
     * @param column the single special column used to create the primary key constraint
     */
    public PrimaryKey(Column column) {
        // A one-column call resolves here rather than to the varargs form. The singleton has the
        // same effect as a one-element list.
        this(Collections.singleton(column));
    }

    /**
     * Constructor that creates a primary key constraint with a collection of columns.
     *
     * @param columns the columns used to create the primary key constraint
     */
    public PrimaryKey(Collection<Column> columns) {
        // Column field names are copied in iteration order. A null collection or element throws
        // NullPointerException in the parent.
        super(ConstraintType.PRIMARY_KEY, columns);
    }
}
