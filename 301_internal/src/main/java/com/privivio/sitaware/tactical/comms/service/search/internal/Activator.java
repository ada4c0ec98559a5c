/*
 * Registers the search service factory once the framework supplies disk storage and configuration.
 * onStart fetches those two services, builds a SearchServiceFactoryImpl from them and publishes it
 * under the SearchServiceFactory interface.
 */
package com.privivio.sitaware.tactical.comms.service.search.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchServiceFactory;

import java.util.Arrays;
import java.util.Collection;

/**
 * Activator for the Search service.
 */
@DontObfuscateClass
public class Activator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // Lists exactly the two services that onStart reads with getService.
        return Arrays.asList(DiskStorageFactory.class, ConfigurationService.class);
    }

    @Override
    protected void onStart() {
        DiskStorageFactory diskStorageFactory = getService(DiskStorageFactory.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);

        SearchServiceFactory factory = new SearchServiceFactoryImpl(diskStorageFactory, configurationService);
        registerService(SearchServiceFactory.class, factory);
    }

}
