/*
 * Defines the storage table that gives each fragment key a fragment hash and an id hash and points
 * it at a row of the dcsFragments table. getInstance creates the definition once and reuses it.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.storage.tables;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.ForeignKey;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.PrimaryKey;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.Unique;

/**
 * A mapping between fragments and their hashes.
 */
public class HashTable extends AbstractTable {

    private static AbstractTable instance;
    public static final String tableName = "hashTable";
    public static final String fragmentKeyName = "fragmentKey";
    static final String hashOfFragmentName = "hashOfFragment";
    static final String hashOfIdName = "hashOfId";

    public static final String fragmentTableKeyName = "fragmentTableKey";

    private static final Column fragmentKeyColumn = new Column(fragmentKeyName, ColumnType.INTEGER, false);
    private static final Column hashOfFragmentColumn = new Column(hashOfFragmentName, ColumnType.INTEGER, false);
    private static final Column hashOfIdColumn = new Column(hashOfIdName, ColumnType.INTEGER, false);
    private static final Column fragmentTableKeyColumn = new Column(fragmentTableKeyName, ColumnType.INTEGER, false);

    /**
     * Creates the shared definition on first use; later calls return the same object.
     */
    public static AbstractTable getInstance() {
        if (instance == null) {
            instance = new HashTable();
        }
        return instance;
    }

    HashTable() {
        super(tableName);
        addColumn(fragmentKeyColumn);
        addColumn(hashOfFragmentColumn);
        addColumn(hashOfIdColumn);
        addColumn(fragmentTableKeyColumn);
        // fragmentKey is the primary key, and no two rows may share the same pair of
        // hashOfFragment and hashOfId. fragmentTableKey references dcsFragments by a literal table
        // name, with no action given.
        addTableConstraints(new PrimaryKey(fragmentKeyColumn), new Unique(hashOfFragmentColumn, hashOfIdColumn),
                new ForeignKey(fragmentTableKeyColumn, "dcsFragments"));
    }
}
