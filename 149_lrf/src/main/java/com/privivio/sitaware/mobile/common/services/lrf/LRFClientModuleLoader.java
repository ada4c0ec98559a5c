/*
 * Starts and stops the LRF client module within the service framework. getRequiredServices names
 * four services the base loader must supply, and onStart fetches them, registers a JSON mix-in for
 * absolute bearings, and builds the dependency graph from the notification, LRF and configuration
 * services, which fills the three injected fields. Only after that injection does it register the
 * service client and the notification provider, because both fields are null until then. Building
 * the controller starts its poller, and onStopping stops that poller before handing back to the
 * base class.
 */
package com.privivio.sitaware.mobile.common.services.lrf;

import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.lrf.controller.LRFController;
import com.privivio.sitaware.mobile.common.services.lrf.discovery.component.DaggerLRFClientComponent;
import com.privivio.sitaware.mobile.common.services.lrf.models.LRFJsonMixins;
import com.privivio.sitaware.mobile.common.services.lrf.notification.LRFNotificationProvider;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Module loader class for the LRF client.
 */
public class LRFClientModuleLoader extends BaseModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(LRFClientModuleLoader.class);

    @Inject
    LRFNotificationProvider lrfNotificationProvider;

    @Inject
    LRFServiceClient lrfServiceClient;

    @Inject
    LRFController lrfController;

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[]{LRFService2.class, NotificationService.class,
                ConfigurationService.class, JsonService.class};
    }

    @Override
    protected void onStart() {
        logger.info("onStart() was called from: {}", this.getClass().getName());

        NotificationService notificationService = getService(NotificationService.class);
        LRFService2 lrfService2 = getService(LRFService2.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);

        JsonService jsonService = getService(JsonService.class);
        // Attaches BearingMixIn to Direction.Absolute in the shared JSON service, so that type is
        // handled through the mix-in's mappings from here on.
        jsonService.addMixIn(Direction.Absolute.class, LRFJsonMixins.BearingMixIn.class);

        // Injection must come before the next two lines: it creates the controller, which starts
        // its poller, and sets the lrfServiceClient and lrfNotificationProvider fields those lines
        // use.
        DaggerLRFClientComponent.factory().create(notificationService, lrfService2, configurationService)
                .inject(this);

        registerService(lrfServiceClient, LRFServiceClient.class);
        notificationService.registerNotificationProvider(lrfNotificationProvider);
    }

    @Override
    public void onStopping(ServiceRegistry serviceRegistry) {

        // Polling is stopped first, before the base class handles the rest of the shutdown.
        lrfController.stop();

        super.onStopping(serviceRegistry);
    }
}
