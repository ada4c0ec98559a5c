/*
 * Caches one DiskStorage per database name and calls createDiskStorage only on the first request
 * for that name. A later config with the same name gets the cached storage even if its other
 * settings differ. Both methods lock the factory, so one name is never created twice, and dispose
 * closes every storage and empties the cache.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.service.internal;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorage;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConfig;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;

import java.util.HashMap;
import java.util.Map;

public abstract class SharedDiskStorageFactory implements DiskStorageFactory {
    private final Map<String, DiskStorage> dbNameToDiskStorage = new HashMap<>();

    @Override
    public synchronized DiskStorage getDiskStorage(DiskStorageConfig config) {
        DiskStorage diskStorage = dbNameToDiskStorage.get(config.getDbName());
        if (diskStorage == null) {
            diskStorage = createDiskStorage(config);
            dbNameToDiskStorage.put(config.getDbName(), diskStorage);
        }
        return diskStorage;
    }

    public synchronized void dispose() {
        for (DiskStorage diskStorage : dbNameToDiskStorage.values()) {
            diskStorage.dispose();
        }
        dbNameToDiskStorage.clear();
    }

    abstract DiskStorage createDiskStorage(DiskStorageConfig config);
}
