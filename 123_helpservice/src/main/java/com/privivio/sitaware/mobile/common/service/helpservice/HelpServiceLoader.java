/*
 * Starts the help service. It declares the three framework services it depends on. On start it
 * fetches them, builds a DaggerHelpServiceComponent from them and injects the resulting
 * HelpService into its own field. It then publishes that service under the HelpService interface.
 */
package com.privivio.sitaware.mobile.common.service.helpservice;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.filemanagerapi.HelpFileManager;
import com.privivio.sitaware.mobile.common.service.helpservice.component.DaggerHelpServiceComponent;
import com.privivio.sitaware.mobile.common.service.helpserviceapi.HelpService;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HelpServiceLoader extends BaseModuleLoader {

    private static final Logger LOGGER = LoggerFactory.getLogger(HelpServiceLoader.class);

    /**
     * Package-private so that HelpServiceLoader_MembersInjector can assign it. It stays null until
     * onStart calls inject.
     */
    @Inject
    HelpService helpService;

    public HelpServiceLoader() {
        LOGGER.info("Created HelpServiceLoader.");
    }

    @Override
    protected Class<?>[] getRequiredServices() {
        // The same three types that onStart later fetches with getService.
        return new Class<?>[]{HelpFileManager.class,
                ConfigurationService.class,
                PersistenceStorageInternal.class};
    }

    @Override
    protected void onStart() {
        LOGGER.info("Starting HelpServiceLoader.");

        ConfigurationService configurationService = getService(ConfigurationService.class);
        PersistenceStorageInternal persistenceStorageInternal = getService(PersistenceStorageInternal.class);
        HelpFileManager helpFileManager = getService(HelpFileManager.class);

        DaggerHelpServiceComponent.
                factory().
                create(helpFileManager, configurationService, persistenceStorageInternal).
                inject(this);
        // Must run after inject, because before that the field is still null.
        registerService(helpService, HelpService.class);
    }
}
