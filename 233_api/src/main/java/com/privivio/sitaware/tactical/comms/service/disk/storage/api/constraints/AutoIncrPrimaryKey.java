package com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;

/**
 * Class that defines a auto-incrementing primary key constraint on a column in a table.
 * <p>
 * Note: Should be the only constraint for a table since that it creates a primary key.
 */
public class AutoIncrPrimaryKey extends PrimaryKey {

    public AutoIncrPrimaryKey(Column column) {
        // super must run first, so a null column fails in the parent before the type check. A
        // non-INTEGER column is rejected only after the parent is built.
        super(column);
        if (column.getType() != ColumnType.INTEGER) {
            throw new IllegalArgumentException("AutoIncrPrimaryKey only supports column type INTEGER");
        }
    }

}
