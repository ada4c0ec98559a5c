package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

/**
 * Abstract definition of a disk storage.
 * Defines methods for retrieving database connections.
 */
public interface DiskStorage {
    /**
     * @return read connection
     */
    DiskStorageConnection getReadConnection();

    /**
     * @return write connection
     */
    DiskStorageConnection getWriteConnection();

    /**
     * Dispose the disk storage.
     */
    void dispose();

    /**
     * @return the last modified date of the database file during startup, or null if none.
     */
    Long getLastModifiedAtStartup();

    /**
     * Releases the given disk storage connection.
     */
    void releaseConnection(DiskStorageConnection diskStorageConnection);
}
