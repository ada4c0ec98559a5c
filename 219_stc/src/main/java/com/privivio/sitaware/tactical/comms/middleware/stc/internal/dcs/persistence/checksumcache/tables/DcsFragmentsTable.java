/*
 * Defines the dcsFragments table, one row per fragment, and offers a lazily created shared
 * instance. Rows are keyed by an integer fragmentTableKey, and any combination of socketId,
 * stcCompatibilityVersion and fragmentId may occur only once. Indexes cover id with version,
 * expireTime and maxPersistenceInterval. Building the table also touches state shared with
 * DcsObjectsTable. As a result, the order in which the two tables are constructed decides how
 * DcsCounters.counter changes.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.TableIndex;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.PrimaryKey;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.Unique;

public class DcsFragmentsTable extends AbstractTable {
    /**
     * Created by the first getInstance call. The public constructor still lets callers build
     * further, separate instances, and each of those runs the counter logic again.
     */
    private static AbstractTable instance;

    public static final String FRAGMENTS_TABLE_NAME = "dcsFragments";
    /**
     * The values written to the fragmentType column: 0 for a full fragment, 1 for a partial one.
     */
    public static final int FRAGMENT_TYPE_FULL = 0;
    public static final int FRAGMENT_TYPE_PARTIAL = 1;

    public static final String FRAGMENT_TABLE_KEY_NAME = "fragmentTableKey";
    public static final String SOCKET_ID_NAME = "socketId";
    public static final String STC_COMPATIBILITY_VERSION_NAME = "stcCompatibilityVersion";
    public static final String FRAGMENT_ID_NAME = "fragmentId";
    public static final String FRAGMENT_TYPE_NAME = "fragmentType";
    public static final String FRAGMENT_NUMBER_NAME = "fragmentNumber";
    public static final String FRAGMENTS_MAX_NUMBER_NAME = "fragmentsMaxNumber";
    public static final String ID_NAME = "id";
    public static final String VERSION_NAME = "version";
    public static final String OBJECT_HASH_NAME = "objectHash";
    public static final String ENCODED_FRAGMENT_NAME = "encodedFragment";
    public static final String ENCODED_ID_NAME = "encodedId";
    public static final String MAX_PERSISTENCE_INTERVAL_NAME = "maxPersistenceInterval";
    public static final String EXPIRE_TIME_NAME = "expireTime";

    /**
     * Only EXPIRE_TIME is built with the third Column argument set to true; every other column
     * passes false.
     */
    private static final Column FRAGMENT_TABLE_KEY = new Column(FRAGMENT_TABLE_KEY_NAME, ColumnType.INTEGER, false);
    private static final Column SOCKET_ID = new Column(SOCKET_ID_NAME, ColumnType.STRING, false);
    private static final Column STC_COMPATIBILITY_VERSION = new Column(STC_COMPATIBILITY_VERSION_NAME, ColumnType.STRING, false);
    private static final Column FRAGMENT_ID = new Column(FRAGMENT_ID_NAME, ColumnType.STRING, false);
    private static final Column FRAGMENT_TYPE = new Column(FRAGMENT_TYPE_NAME, ColumnType.INTEGER, false);
    private static final Column FRAGMENT_NUMBER = new Column(FRAGMENT_NUMBER_NAME, ColumnType.INTEGER, false);
    private static final Column FRAGMENTS_MAX_NUMBER = new Column(FRAGMENTS_MAX_NUMBER_NAME, ColumnType.INTEGER, false);
    private static final Column ID = new Column(ID_NAME, ColumnType.STRING, false);
    private static final Column VERSION = new Column(VERSION_NAME, ColumnType.INTEGER, false);
    private static final Column OBJECT_HASH = new Column(OBJECT_HASH_NAME, ColumnType.INTEGER, false);
    private static final Column ENCODED_FRAGMENT = new Column(ENCODED_FRAGMENT_NAME, ColumnType.BYTES, false);
    private static final Column ENCODED_ID = new Column(ENCODED_ID_NAME, ColumnType.BYTES, false);
    private static final Column MAX_PERSISTENCE_INTERVAL = new Column(MAX_PERSISTENCE_INTERVAL_NAME, ColumnType.INTEGER, false);
    private static final Column EXPIRE_TIME = new Column(EXPIRE_TIME_NAME, ColumnType.INTEGER, true);

    public static AbstractTable getInstance() {
        if (instance == null) {
            instance = new DcsFragmentsTable();
        }
        return instance;
    }

    public DcsFragmentsTable() {
        super(FRAGMENTS_TABLE_NAME);
        // Columns are registered in the order of these calls. That puts expireTime before
        // maxPersistenceInterval, the reverse of the field declarations above.
        addColumn(FRAGMENT_TABLE_KEY);
        addColumn(SOCKET_ID);
        addColumn(STC_COMPATIBILITY_VERSION);
        addColumn(FRAGMENT_ID);
        addColumn(FRAGMENT_TYPE);
        addColumn(FRAGMENT_NUMBER);
        addColumn(FRAGMENTS_MAX_NUMBER);
        addColumn(ID);
        addColumn(VERSION);
        addColumn(OBJECT_HASH);
        addColumn(ENCODED_FRAGMENT);
        addColumn(ENCODED_ID);
        addColumn(EXPIRE_TIME);
        addColumn(MAX_PERSISTENCE_INTERVAL);

        // The uniqueness holds over the three columns together. Two rows may share any one or two
        // of socketId, stcCompatibilityVersion and fragmentId, but not all three.
        addTableConstraints(
                new PrimaryKey(FRAGMENT_TABLE_KEY),
                new Unique(SOCKET_ID, STC_COMPATIBILITY_VERSION, FRAGMENT_ID)
        );

        // Composite index that lists id first, then version.
        addTableIndexes(
                new TableIndex("dcsFragmentsIndex", FRAGMENTS_TABLE_NAME, false, ID, VERSION)
        );

        addTableIndexes(new TableIndex("dcsFragmentsExpireTimeIndex", FRAGMENTS_TABLE_NAME, false, EXPIRE_TIME));
        addTableIndexes(new TableIndex("dcsFragmentsMaxIdleTimeIndex", FRAGMENTS_TABLE_NAME, false, MAX_PERSISTENCE_INTERVAL));

        // Each construction made while DcsObjectsTable.migrated is true adds one to the shared
        // static counter. For example, three constructions after migration add three, and
        // constructions made before migration add nothing. This count is what a later
        // DcsObjectsTable construction checks when it decides whether to set migrated.
        if (DcsObjectsTable.migrated) {
            DcsCounters.counter++;
        }
    }
}
