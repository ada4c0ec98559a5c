/*
 * Defines the storage table of Merkle tree nodes, one row per node holding an id, a socket id, a
 * level, a start and end version and a byte payload. FragmentOrderTable refers to this table by
 * name.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.storage.tables;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.PrimaryKey;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.Unique;

/**
 * A list of nodes in the Merkle tree.
 * startVersion and endVersion denote the leaf nodes this node is aggregating.
 * The combination of socketId, level and start- and endVersion uniquely identifies a node.
 */
public class MerkleTreeNodesTable extends AbstractTable {

    /**
     * Filled on the first getInstance call. Because the constructor is public, unlike those of the
     * other tables, calling it directly builds a separate definition.
     */
    private static AbstractTable instance;
    public static final String tableName = "merkleTreeNodes";
    public static final String levelName = "level";
    public static final String startVersionName = "startVersion";
    public static final String endVersionName = "endVersion";
    public static final String nodeIdName = "nodeId";
    public static final String payloadName = "payload";
    public static final String socketIdName = "socketId";

    private static final Column nodeIdColumn = new Column(nodeIdName, ColumnType.INTEGER, false);
    /**
     * The only string column; every other column except the byte payload is INTEGER.
     */
    private static final Column socketIdColumn = new Column(socketIdName, ColumnType.STRING, false);
    private static final Column levelColumn = new Column(levelName, ColumnType.INTEGER, false);
    private static final Column startVersionColumn = new Column(startVersionName, ColumnType.INTEGER, false);
    private static final Column endVersionColumn = new Column(endVersionName, ColumnType.INTEGER, false);
    private static final Column payloadColumn = new Column(payloadName, ColumnType.BYTES, false);
    public static boolean flag;


    public static AbstractTable getInstance() {
        if (instance == null) {
            instance = new MerkleTreeNodesTable();
        }
        return instance;
    }

    public MerkleTreeNodesTable() {
        super(tableName);
        addColumn(nodeIdColumn);
        addColumn(socketIdColumn);
        addColumn(levelColumn);
        addColumn(startVersionColumn);
        addColumn(endVersionColumn);
        addColumn(payloadColumn);

        // nodeId is the primary key. The unique constraint rejects a second row with the same
        // socket id, level and version range, even under a new nodeId.
        addTableConstraints(new PrimaryKey(nodeIdColumn), new Unique(socketIdColumn, levelColumn, startVersionColumn, endVersionColumn));
    }
}
