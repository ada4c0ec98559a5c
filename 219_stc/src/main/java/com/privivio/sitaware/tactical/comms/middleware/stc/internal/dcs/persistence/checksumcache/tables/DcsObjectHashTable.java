/*
 * Defines the dcsObjectHash table, which stores an integer hashValue per string id. Because id is
 * the primary key, each id has at most one hash. getInstance creates one shared instance on first
 * use and then reuses it, and the public columns let queries name them directly.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.PrimaryKey;

public class DcsObjectHashTable extends AbstractTable {
    /**
     * Set by the first getInstance call and returned unchanged after that.
     */
    private static AbstractTable instance;
    public static final String TABLE_NAME = "dcsObjectHash";
    public static final String ID_NAME = "id";
    public static final String HASH_VALUE_NAME = "hashValue";

    public static final Column ID_COLUMN = new Column(ID_NAME, ColumnType.STRING, false);
    public static final Column HASH_VALUE_COLUMN = new Column(HASH_VALUE_NAME, ColumnType.INTEGER, false);

    public static AbstractTable getInstance() {
        if (instance == null) {
            instance = new DcsObjectHashTable();
        }
        return instance;
    }

    public DcsObjectHashTable() {
        super(TABLE_NAME);

        addColumn(ID_COLUMN);
        addColumn(HASH_VALUE_COLUMN);

        addTableConstraints(
                new PrimaryKey(ID_COLUMN)
        );
    }
}
