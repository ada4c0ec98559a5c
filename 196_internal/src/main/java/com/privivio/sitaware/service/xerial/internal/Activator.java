/*
 * Starts the bundle by setting up the JDBC layer to load its native library from the bundle, then
 * registering a SQLite-backed disk storage driver as a service. It declares no required services.
 */
package com.privivio.sitaware.service.xerial.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.framework.utilityjse.internalapi.util.JdbcNativeLibUtil;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageDriver;

import java.util.Collection;
import java.util.Collections;

public class Activator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.emptyList();
    }

    @Override
    protected void onStart() {
        JdbcNativeLibUtil.configureToLoadFromIncludedNativeLib();
        registerService(DiskStorageDriver.class, new XerialDriver());
    }
}
