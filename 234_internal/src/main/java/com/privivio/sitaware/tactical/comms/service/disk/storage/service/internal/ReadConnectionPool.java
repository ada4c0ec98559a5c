/*
 * Read-only pool that lets up to 1000 connections be borrowed at once unless a size is given;
 * connections open on demand and are reused after release.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.service.internal;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConfig;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageDriver;

public class ReadConnectionPool extends ConnectionPool {

    ReadConnectionPool(DiskStorageDriver driver, DiskStorageConfig config, String dbPath) {
        this(driver, config, dbPath, 1000);
    }

    ReadConnectionPool(DiskStorageDriver driver, DiskStorageConfig config, String dbPath, int poolSize) {
        super(driver, config, dbPath, true, poolSize);
    }
}
