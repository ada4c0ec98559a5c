package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

import java.util.Properties;

/**
 * Driver defines how a disk storage connections is created.
 */
public interface DiskStorageDriver {

    /**
     * Tells which platform this driver targets. DriverEnvironment has only two values, so Windows
     * and Linux share one.
     */
    DriverEnvironment getDriverEnvironment();

    /**
     * Create database connection
     * @param readOnly read only or not
     * @param dbName db name
     * @return new disk storage connection
     * @throws DiskStorageException if not possible to create connection
     */
    DiskStorageConnection createDiskStorageConnection(boolean readOnly, String dbName, DiskStorageConfig diskStorageConfig) throws  DiskStorageException;

    /**
     * @return connection properties for writable connection
     */
    Properties getWriteProperties(DiskStorageConfig diskStorageConfig);

    /**
     * @return connection properties for read only connection
     */
    Properties getReadProperties(DiskStorageConfig diskStorageConfig);


    /**
     * Definition of driver environment.
     */
    enum DriverEnvironment {
        WINDOWS_OR_LINUX,
        ANDROID
    }



}
