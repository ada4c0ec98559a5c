/*
 * Defines a storage table that links Merkle tree nodes to fragment hash rows, each with a
 * position. The definition is created once through getInstance.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.storage.tables;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.ForeignKey;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.PrimaryKey;

/**
 * Tracks fragment order within a Merkle tree node and relations between Merkle tree nodes and fragments.
 */
public class FragmentOrderTable extends AbstractTable {

    /**
     * Created by getInstance on its first call and returned to every later caller.
     */
    private static AbstractTable instance;
    public static final String tableName = "fragmentOrderTable";
    public static final String nodeIdName = "nodeId";
    public static final String fragmentKeyName = "fragmentKey";
    static final String fragmentOrderName = "fragmentOrder";


    private static final Column nodeIdColumn = new Column(nodeIdName,  ColumnType.INTEGER, false);
    private static final Column fragmentKeyColumn = new Column(fragmentKeyName,  ColumnType.INTEGER, false);
    private static final Column fragmentOrderColumn = new Column(fragmentOrderName,  ColumnType.INTEGER, false);


    public static AbstractTable getInstance() {
        if (instance == null) {
            instance = new FragmentOrderTable();
        }
        return instance;
    }

    /**
     * The constraints below refer to the same static column objects added here.
     */
    FragmentOrderTable() {
        super(tableName);
        addColumn(nodeIdColumn);
        addColumn(fragmentKeyColumn);
        addColumn(fragmentOrderColumn);

        ForeignKey nodeIdForeignKey = new ForeignKey(nodeIdColumn, MerkleTreeNodesTable.tableName, ForeignKey.Action.CASCADE);
        ForeignKey fragmentKeyForeignKey = new ForeignKey(fragmentKeyColumn, HashTable.tableName, ForeignKey.Action.CASCADE);

        // The key spans all three columns, so one node may list the same fragment at several
        // positions and may hold different fragments at one position. Both foreign keys use
        // CASCADE against the tables named by MerkleTreeNodesTable and HashTable.
        addTableConstraints(new PrimaryKey(nodeIdColumn, fragmentKeyColumn, fragmentOrderColumn),
                nodeIdForeignKey, fragmentKeyForeignKey);

    }
}
