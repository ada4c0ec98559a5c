/*
 * Persists pairs of object id and hash in the DcsObjectHashTable through the disk storage API,
 * with the id stored as its string form and the hash as an integer. Each operation takes a
 * connection from the storage and releases it when done, except a write connection passed in by
 * the caller: storeRecord uses and commits that one but leaves its release to the caller. A write
 * is an upsert that selects by id and then inserts or updates. A read scans the selected rows for
 * the hashValue column and turns it back into FragmentMetadata.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables.DcsObjectHashTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.StorageHashes;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorage;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConnection;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SelectResult;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;

import java.util.ArrayList;
import java.util.List;

import static com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables.DcsObjectHashTable.ID_COLUMN;
import static com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables.DcsObjectHashTable.getInstance;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.eq;

/**
 * Index mapping between id and hash
 */
class ChecksumTable<V> {

    /**
     * Source of every connection used here; each connection taken from it is handed back through
     * releaseConnection.
     */
    private final DiskStorage diskStorage;

    ChecksumTable(DiskStorage diskStorage) {
        this.diskStorage = diskStorage;
        // Runs before any read or write is possible, and createTable releases its connection in
        // finally even when creating or committing throws.
        createTable();
    }

    private void createTable() {
        DiskStorageConnection writeConnection = this.diskStorage.getWriteConnection();
        try {
            writeConnection.createTable(getInstance());
            writeConnection.commit();
        } finally {
            diskStorage.releaseConnection(writeConnection);
        }
    }

    /**
     * @param objectId dcs object identifier
     * @return the available record or null if unknown.
     */
    FragmentMetadata findChecksum(V objectId) {
        // Stays null when no row matches, which makes the method return null.
        Integer hashValue = null;
        DiskStorageConnection readConnection = this.diskStorage.getReadConnection();

        // Ids are matched by their toString form, so two ids with equal string forms share one
        // record.
        StorageFilterDescription filterDiscription = eq(ID_COLUMN.getFieldName(), objectId.toString());
        List<SelectResult> result = readConnection.selectQuery(getInstance(), filterDiscription, null);
        for (SelectResult selectResult : result) {
            for (ColumnValue value : selectResult.getValues()) {
                // If several rows match, the hashValue of the last row scanned wins.
                if (value.getFieldName().equals("hashValue")) {
                    hashValue = ((StorageIntegerValue) value.getStorageValue()).getValue().intValue();
                }
            }
        }
        diskStorage.releaseConnection(readConnection);
        // The stored int goes back through the same int cast that created it, so a value read back
        // matches what was written.
        return hashValue == null ? null : checksumOfHash(hashValue);
    }

    /**
     * Stores an id and its related hash.
     *
     * @return true if the record was stored, false if storing failed.
     */
    boolean storeRecord(V objectId, FragmentMetadata hashValue, DiskStorageConnection writeConnection) {
        DiskStorageConnection connection = writeConnection;
        boolean result = true;
        // A caller's connection is reused, so the write joins that connection, and the caller
        // keeps ownership of it.
        if (connection == null) {
            connection = this.diskStorage.getWriteConnection();
        }
        try {
            List<ColumnValue> values = new ArrayList<>();
            // Values are built only for columns the table schema declares, so a column missing
            // from the schema gets no value.
            for (Column column : DcsObjectHashTable.getInstance().getColumns()) {
                if (column.getFieldName().equals("id")) {
                    values.add(new ColumnValue("id", new StorageStringValue(objectId.toString())));
                }
                if (column.getFieldName().equals("hashValue")) {
                    values.add(new ColumnValue("hashValue", new StorageIntegerValue(
                            StorageHashes.toInt(hashValue))));
                }
            }
            //do upsert query
            StorageFilterDescription idQuery = eq("id", objectId.toString());
            // Selecting first decides between insert and update, so storing an id twice replaces
            // its hash instead of adding a second row.
            List<SelectResult> results = connection.selectQuery(DcsObjectHashTable.getInstance(), idQuery, null);
            if (results.isEmpty()) {
                connection.insertQuery(DcsObjectHashTable.getInstance(), values);
            } else {
                connection.updateQuery(DcsObjectHashTable.getInstance(), values, idQuery);
            }
            // The commit also happens on a connection the caller passed in.
            connection.commit();
        } catch (Exception ex) {
            // Any exception, from the select, insert, update or commit, is reported as false
            // instead of being thrown.
            result = false;
        } finally {
            // Only a connection taken inside this method is released; a supplied one stays open
            // for the caller.
            if (writeConnection == null) {
                this.diskStorage.releaseConnection(connection);
            }
        }
        return result;
    }

    void deleteRecord(V dcsObjectId) {
        DiskStorageConnection writeConnection = this.diskStorage.getWriteConnection();
        try {
            StorageFilterDescription idQuery = eq(ID_COLUMN.getFieldName(), dcsObjectId.toString());
            // The commit happens only when deleteQuery returns true.
            if (writeConnection.deleteQuery(DcsObjectHashTable.getInstance(), idQuery)) {
                writeConnection.commit();
            }
        } finally {
            this.diskStorage.releaseConnection(writeConnection);
        }
    }

    private FragmentMetadata checksumOfHash(long hash) {
        return StorageHashes.createHash((int) hash);
    }
}
