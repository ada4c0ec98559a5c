package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

/**
 * Disk storage factory.
 * This factory creates a disk storage instance based on the config.
 */
public interface DiskStorageFactory {

    /**
     * Gets a disk storage instance for the config.
     * @param config configuration
     * @return disk storage instance.
     */
    DiskStorage getDiskStorage(DiskStorageConfig config);
}
