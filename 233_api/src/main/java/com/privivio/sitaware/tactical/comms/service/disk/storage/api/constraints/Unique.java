package com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Class that defines a unique constraint on one or more columns in a table.
 */
public class Unique extends TableConstraint {

    /**
     * Constructor that creates a unique constraint on a single column.
     * <p/><pre>
     * {@code"CONSTRAINT "UQ_POINT_POINTID" UNIQUE ("POINT_ID")"}
     * </pre>
     *
     * @param column the column that should be unique
     */
    public Unique(Column column) {
        // A single column resolves here rather than to the varargs form.
        this(Collections.singleton(column));
    }

    /**
     * Constructor that creates a unique constraint on a collection of columns.
     *
     * @param columns columns that are unique
     */
    public Unique(Collection<Column> columns) {
        super(ConstraintType.UNIQUE, columns);
    }

    /**
     * Constructor that creates a unique constraint on multiple columns.
     *
     * @param columns columns that are unique
     */
    public Unique(Column... columns) {
        // Calls the parent directly but ends the same as the Collection form. An empty call gives
        // a constraint with no columns.
        super(ConstraintType.UNIQUE, Arrays.asList(columns));
    }

}
