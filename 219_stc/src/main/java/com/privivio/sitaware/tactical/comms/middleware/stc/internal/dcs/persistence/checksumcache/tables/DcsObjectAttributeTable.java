/*
 * Describes a side table that stores values of one named attribute for dcsObjects rows. The caller
 * chooses the table name, the value column name and the value type.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.TableIndex;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.ForeignKey;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.PrimaryKey;

import java.util.Arrays;

public class DcsObjectAttributeTable extends AbstractTable {
    private static final Column KEY_COLUMN = new Column("key", ColumnType.INTEGER, false);

    private final String columnName;

    public DcsObjectAttributeTable(String tableName, String columnName, ColumnType columnType) {
        super(tableName);

        addColumn(KEY_COLUMN);

        Column valueColumn = new Column(columnName, columnType, false);
        addColumn(valueColumn);
        this.columnName = columnName;

        // The primary key spans key and value, so one object key can hold several different
        // values, but each pair only once. The cascading foreign key removes these rows when the
        // owning dcsObjects row is deleted.
        addTableConstraints(
                new PrimaryKey(Arrays.asList(KEY_COLUMN, valueColumn)),
                new ForeignKey(KEY_COLUMN, DcsObjectsTable.TABLE_NAME, ForeignKey.Action.CASCADE)
        );

        // The index name comes from the table name; for example, table "foo" gets "fooIndex".
        addTableIndexes(
                new TableIndex(tableName + "Index", tableName, false, valueColumn)
        );
    }

    public String getColumnName() {
        return columnName;
    }
}
