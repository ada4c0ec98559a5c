/*
 * Picks the disk storage driver that matches the running platform and builds a DiskStorageImpl
 * with it, holding at most one driver per driver environment. Drivers are added and removed as
 * they come and go. createDiskStorage is reached only through the shared factory's per-name cache,
 * so removing a driver later leaves storages already built untouched.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.service.internal;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorage;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConfig;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageDriver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Factory to register access to embedded disk based database types
 */
public class DiskStorageFactoryImpl extends SharedDiskStorageFactory {

    /**
     * Keyed by each driver's own environment, so adding a second driver for the same environment
     * replaces the first.
     */
    private final Map<DiskStorageDriver.DriverEnvironment, DiskStorageDriver> drivers = new ConcurrentHashMap<>();

    @Override
    DiskStorage createDiskStorage(DiskStorageConfig config) {
        DiskStorageDriver.DriverEnvironment environment =
                isAndroid() ? DiskStorageDriver.DriverEnvironment.ANDROID : DiskStorageDriver.DriverEnvironment.WINDOWS_OR_LINUX;
        // With no driver for this platform, get returns null and the assertion below fails before
        // any storage is built.
        DiskStorageDriver driver = drivers.get(environment);
        ArgumentValidation.assertNotNull("DiskStorageDriver", driver);
        return new DiskStorageImpl(driver, config);
    }

    public void addDiskStorageDriver(DiskStorageDriver diskStorageDriver) {
        drivers.put(diskStorageDriver.getDriverEnvironment(), diskStorageDriver);
    }

    public void removeDiskStorageDriver(DiskStorageDriver diskStorageDriver) {
        drivers.remove(diskStorageDriver.getDriverEnvironment());
    }

    private boolean isAndroid() {
        return !System.getProperty("os.name").contains("Windows") && System.getProperty("java.vendor").contains("Android");
    }
}
