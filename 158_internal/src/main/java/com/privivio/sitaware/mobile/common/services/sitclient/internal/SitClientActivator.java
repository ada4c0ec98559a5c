/*
 * Starts the SIT client module. It declares the four framework services it depends on, and in
 * onStart fetches each one, passes them to the dependency component factory, lets the component
 * fill this object's injected fields, and then publishes the resulting client service under the
 * SitClientService type.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.sitclient.SitClientService;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.controller.SitStcController;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.discovery.component.DaggerSitClientComponent;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.SitSearchService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for handling bundle lifecycle and getting services
 */
public class SitClientActivator extends BaseModuleLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(SitClientActivator.class);

    /**
     * Set only by the inject call in onStart, so it is null until then.
     */
    @Inject
    SitClientService sitClientService;

    /**
     * Filled by the same injection as the client service; holding it here keeps a reference to the
     * controller the component built.
     */
    @Inject
    SitStcController sitStcController;

    @Override
    protected Class<?>[] getRequiredServices() {
        // These classes must cover every service fetched with getService in onStart, because those
        // four are handed to the component factory.
        return new Class<?>[]{
            NotificationService.class,
            ConfigurationService.class,
            SitService.class,
            SitSearchService.class
        };
    }

    @Override
    protected void onStart() {

        LOGGER.info("Starting SitClientActivator...");

        NotificationService notificationService = getService(NotificationService.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        SitService sitService = getService(SitService.class);
        SitSearchService sitSearchService = getService(SitSearchService.class);

        // Injection must finish before registerService below, otherwise a null client service
        // would be registered.
        DaggerSitClientComponent.factory()
               .create(notificationService, configurationService, sitService, sitSearchService)
               .inject(this);
        
        registerService(sitClientService, SitClientService.class);

    }
}
