/*
 * Defines an extension table whose rows match dcsObjects rows one to one, because key is both its
 * primary key and a cascading foreign key to that table. Further columns are added after
 * construction through addCustomColumn, and each is built with the Column flag set to false.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.ForeignKey;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.PrimaryKey;

public class DcsObjectsCustomTable extends AbstractTable {
    public static final String TABLE_NAME = "dcsObjectsCustom";
    private static final Column KEY_COLUMN = new Column("key", ColumnType.INTEGER, false);

    public DcsObjectsCustomTable(String tableName) {
        // The table name comes from the caller; this constructor does not use TABLE_NAME.
        super(tableName);

        addColumn(KEY_COLUMN);

        addTableConstraints(
                new PrimaryKey(KEY_COLUMN),
                new ForeignKey(KEY_COLUMN, DcsObjectsTable.TABLE_NAME, ForeignKey.Action.CASCADE));
    }

    /**
     * Adds a custom column to the table.
     */
    public void addCustomColumn(String name, ColumnType type) {
        addColumn(new Column(name, type, false));
    }
}
