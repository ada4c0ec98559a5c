/*
 * Carries the database name and cache size handed to a storage factory and driver; the
 * one-argument constructor fills in a cache size of 10000.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

/**
 * Disk storage configuration properties.
 */
public class DiskStorageConfig {
    private static final int DEFAULT_CACHE_SIZE = 10000;
    private final String dbName;
    private final int cacheSize;

    public DiskStorageConfig(String dbName) {
        this(dbName, DEFAULT_CACHE_SIZE);
    }

    /**
     * The size is stored unchecked, even if zero or negative.
     */
    public DiskStorageConfig(String dbName, int cacheSize) {
        this.dbName = dbName;
        this.cacheSize = cacheSize;
    }

    /**
     * @return DB name
     */
    public String getDbName() {
        return dbName;
    }

    /**
     * @return cache size
     */
    public int getCacheSize() {
        return cacheSize;
    }
}
