/*
 * Runs XerialDriver against a temporary folder: a writable connection creates a table, inserts a
 * row and commits, then a read-only connection reads the row back, refuses an insert and still
 * counts one row. TrackTable supplies the table definition, an integer id as primary key and a
 * name string.
 */
package com.privivio.sitaware.service.xerial.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConfig;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConnection;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SelectResult;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.PrimaryKey;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XerialDriverTest {

    /**
     * The driver the activator registers stores rows in an SQLite file that a read-only
     * connection then reads, and refuses writes there.
     */
    @Test
    void writesRowsThatAReadOnlyConnectionReads(@TempDir Path dir) {
        XerialDriver driver = new XerialDriver();
        DiskStorageConfig config = new DiskStorageConfig("tracks");
        TrackTable table = new TrackTable();

        // The first argument is the read-only flag; false gives a connection that can create
        // tables and insert.
        DiskStorageConnection writer = driver.createDiskStorageConnection(false, dir.toString(), config);
        assertTrue(writer.createTable(table));
        assertTrue(writer.insertQuery(table, List.of(new ColumnValue("id", new StorageIntegerValue(7)), new ColumnValue("name", new StorageStringValue("alpha")))));
        // Committed and closed before the reader opens, so the reader sees the inserted row.
        writer.commit();
        writer.closeConnection();

        // Opened on the same folder and configuration, but with the read-only flag set.
        DiskStorageConnection reader = driver.createDiskStorageConnection(true, dir.toString(), config);
        // With null for both extra arguments the query returns every row, here the one inserted.
        List<SelectResult> rows = reader.selectQuery(table, null, null);
        assertEquals(1, rows.size());
        // The integer stored as 7 comes back as a Long.
        assertEquals(7L, rows.get(0).getColumnValue("id").getStorageValue().getValue());
        assertEquals("alpha", rows.get(0).getColumnValue("name").getStorageValue().getValue());
        // The read-only connection reports failure with false rather than throwing.
        assertFalse(reader.insertQuery(table, List.of(new ColumnValue("id", new StorageIntegerValue(8)), new ColumnValue("name", new StorageStringValue("beta")))));
        // The row count is unchanged at one, so the refused insert left nothing behind.
        assertEquals(1, reader.getNumberOfObjectsInTable(table));
        reader.closeConnection();
    }

    private static class TrackTable extends AbstractTable {
        /**
         * The table name matches the name in the storage configuration used above.
         */
        TrackTable() {
            super("tracks");
            Column id = new Column("id", ColumnType.INTEGER, false);
            addColumn(id);
            addColumn(new Column("name", ColumnType.STRING, true));
            // Makes the id column the primary key.
            addTableConstraints(new PrimaryKey(id));
        }
    }
}
