/*
 * Starts the browser storage service once the persistence storage service is available. It builds
 * the Dagger component around that storage, lets the component fill the service field, and
 * registers the field's value under the BrowserStorageService interface.
 */
package com.privivio.sitaware.mobile.common.services.browserstorage.internal;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.services.browserstorage.BrowserStorageService;
import com.privivio.sitaware.mobile.common.services.browserstorage.internal.discovery.component.DaggerBrowserStorageComponent;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrowserStorageModuleLoader extends BaseModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(BrowserStorageModuleLoader.class);

    /**
     * Package-private so the members injector in this package can assign it; it stays null until
     * onStart injects it.
     */
    @Inject
    BrowserStorageService browserStorageService;

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[] { PersistenceStorageInternal.class };
    }

    @Override
    protected void onStart() {
        logger.debug("BrowserStorageModuleLoader.onStart");

        final PersistenceStorageInternal persistenceStorageInternal =
                getService(PersistenceStorageInternal.class);

        DaggerBrowserStorageComponent.factory()
                .create(persistenceStorageInternal)
                .inject(this);

        // Must come after inject, otherwise a null field would be registered.
        registerService(browserStorageService, BrowserStorageService.class);
    }
}
