/*
 * Starts and stops the communication status module: on start it fetches three framework services,
 * builds a dependency component from them, lets the component fill the controller field, then
 * starts polling through the controller; on stop it halts polling. The services declared as
 * required are the same three that onStart fetches and passes to the component.
 */
package com.privivio.sitaware.mobile.common.services.communicationstatus;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.communicationstatus.controller.CommunicationStatusController;
import com.privivio.sitaware.mobile.common.services.communicationstatus.discovery.DaggerCommunicationStatusComponent;
import com.privivio.sitaware.service.communicationstatus.CommunicationService;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Module loader for the 'Connection Status' service.
 */
public class CommunicationStatusModuleLoader extends BaseModuleLoader {

    private static final Logger LOGGER = LoggerFactory.getLogger(CommunicationStatusModuleLoader.class);

    /**
     * Set only by the component injection in onStart, so onStop relies on onStart having run
     * first.
     */
    @Inject
    CommunicationStatusController communicationStatusController;

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class[]{CommunicationService.class, ConfigurationService.class, NotificationService.class};
    }

    @Override
    protected void onStart() {
        LOGGER.info("Starting service...");

        CommunicationService communicationStatusService = getService(CommunicationService.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        NotificationService notificationService = getService(NotificationService.class);

        // Each start builds a new component, so the controller, poller and model are shared only
        // within that start; building the controller here also registers its notification
        // provider.
        DaggerCommunicationStatusComponent.factory()
                .create(communicationStatusService, configurationService, notificationService)
                .inject(this);

        communicationStatusController.start();

        LOGGER.info("Started service");
    }

    @Override
    protected void onStop() {
        super.onStop();
        communicationStatusController.stop();
    }
}
