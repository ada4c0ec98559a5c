/*
 * Writable pool whose constructor borrows and returns one connection, so a connection is opened at
 * once and left free for the first caller. If creation fails, releasing the null result returns
 * false and the pool stays empty.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.service.internal;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConfig;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConnection;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageDriver;

public class WriteConnectionPool extends ConnectionPool {

    /**
     * A DiskStorageConnection is added to the pool in construction.
     */
    WriteConnectionPool(DiskStorageDriver driver, DiskStorageConfig config, String dbPath, int poolSize) {
        super(driver, config, dbPath, false, poolSize);
        DiskStorageConnection connection = getConnection();
        releaseConnection(connection);
    }
}
