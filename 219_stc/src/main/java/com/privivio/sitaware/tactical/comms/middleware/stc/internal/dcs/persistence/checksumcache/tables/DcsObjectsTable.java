/*
 * Defines the dcsObjects table, the main store of encoded DCS objects along with their version,
 * created and changed values, persistence interval and expiry time. Rows are keyed by an integer
 * key, which DcsObjectAttributeTable and DcsObjectsCustomTable reference through foreign keys, and
 * each id may appear only once. getInstance offers a lazily created shared instance. Construction
 * may also set the static migrated flag that DcsFragmentsTable reads.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.TableIndex;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.PrimaryKey;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.Unique;

public class DcsObjectsTable extends AbstractTable {
    private static AbstractTable instance;
    /**
     * Package-private so the attribute and custom tables in this package can name this table in
     * their foreign keys.
     */
    final static String TABLE_NAME = "dcsObjects";
    public static final String KEY_NAME = "key";
    public static final String ID_NAME = "id";
    public static final String VERSION_NAME = "version";
    public static final String CREATED_NAME = "created";
    public static final String CHANGED_NAME = "changed";
    public static final String ENCODED_OBJECT_NAME = "encodedObject";
    public static final String MAX_PERSISTENCE_INTERVAL_NAME = "maxPersistenceInterval";
    public static final String EXPIRE_TIME_NAME = "expireTime";

    private static final Column KEY_COLUMN = new Column(KEY_NAME, ColumnType.INTEGER, false);
    private static final Column ID_COLUMN = new Column(ID_NAME, ColumnType.STRING, false);
    private static final Column VERSION_COLUMN = new Column(VERSION_NAME, ColumnType.INTEGER, false);
    private static final Column CREATED_COLUMN = new Column(CREATED_NAME, ColumnType.INTEGER, false);
    private static final Column CHANGED_COLUMN = new Column(CHANGED_NAME, ColumnType.INTEGER, false);
    private static final Column ENCODED_OBJECT_COLUMN = new Column(ENCODED_OBJECT_NAME, ColumnType.BYTES, false);
    private static final Column MAX_PERSISTENCE_INTERVAL_COLUMN = new Column(MAX_PERSISTENCE_INTERVAL_NAME, ColumnType.INTEGER, false);
    private static final Column EXPIRE_TIME_COLUMN = new Column(EXPIRE_TIME_NAME, ColumnType.INTEGER, true);
    /**
     * This class only ever sets it to true, never back to false.
     */
    public static boolean migrated;

    public static AbstractTable getInstance() {
        if (instance == null) {
            instance = new DcsObjectsTable();
        }
        return instance;
    }

    public DcsObjectsTable() {
        super(TABLE_NAME);

        addColumn(KEY_COLUMN);
        addColumn(ID_COLUMN);
        addColumn(VERSION_COLUMN);
        addColumn(CREATED_COLUMN);
        addColumn(CHANGED_COLUMN);
        addColumn(ENCODED_OBJECT_COLUMN);
        addColumn(MAX_PERSISTENCE_INTERVAL_COLUMN);
        addColumn(EXPIRE_TIME_COLUMN);

        // The integer key is what the other tables join on, and the unique id allows only one row
        // per object id.
        addTableConstraints(
                new PrimaryKey(KEY_COLUMN),
                new Unique(ID_COLUMN)
        );

        addTableIndexes(
                new TableIndex("dcsObjectsVersionIndex", TABLE_NAME, false, VERSION_COLUMN)
        );
        addTableIndexes(
                new TableIndex("dcsObjectsExpireTimeIndex", TABLE_NAME, false, EXPIRE_TIME_COLUMN)
        );
        addTableIndexes(
                new TableIndex("dcsObjectsMaxIdleTimeIndex", TABLE_NAME, false, MAX_PERSISTENCE_INTERVAL_COLUMN)
        );

        // Construction order matters. migrated becomes true only if the counter is already
        // non-zero when this table is built, and DcsFragmentsTable raises the counter only once
        // migrated is true. So while the counter is zero and migrated is false, building either
        // table leaves both values unchanged.
        if (DcsCounters.counter != 0) {
            migrated = true;
        }
    }

}
