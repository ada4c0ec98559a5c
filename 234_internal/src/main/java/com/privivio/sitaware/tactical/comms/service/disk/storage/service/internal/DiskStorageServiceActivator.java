/*
 * Creates one DiskStorageFactoryImpl at start and feeds it each DiskStorageDriver service as it
 * appears or disappears. The factory is published as the DiskStorageFactory service on the first
 * such event. When the bundle stops, the factory's dispose closes every storage it created.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.service.internal;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageDriver;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;

import java.util.Collection;
import java.util.Collections;

@DontObfuscateClass
public class DiskStorageServiceActivator extends SitawareBundleActivator {
    private boolean isRegistered = false;

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.emptyList();
    }
    
    @Override
    protected void onStart() {
        DiskStorageFactoryImpl diskStorageFactory = new DiskStorageFactoryImpl();
        addServiceListener((service, added) -> {
            DiskStorageDriver driver = service;
            if (added) {
                diskStorageFactory.addDiskStorageDriver(driver);
            } else {
                diskStorageFactory.removeDiskStorageDriver(driver);
            }
            
            // The flag makes the factory register once, on the first driver event, whether that
            // event adds or removes a driver.
            if(!isRegistered) {
                registerService(DiskStorageFactory.class, diskStorageFactory);
                isRegistered = true;
            }
            
        }, DiskStorageDriver.class);
        addStoppableService(diskStorageFactory::dispose);
    }
}
