/*
 * Starts the network configuration module within the service framework. It declares the five
 * services it needs and fetches them on start. It then builds a
 * DaggerNetworkConfigurationComponent from them, and that component fills this loader's injected
 * fields. The injected NetworkConfigurationService is then registered for other modules. On
 * stopping, the UpdateController is halted before the base stopping logic runs.
 */
package com.privivio.sitaware.mobile.common.services.networkconfiguration;

import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.controller.MissionPoller;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.controller.UpdateController;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.discovery.component.DaggerNetworkConfigurationComponent;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizePoller;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkConfigurationServiceModuleLoader extends BaseModuleLoader {
    private static final Logger logger = LoggerFactory.getLogger(NetworkConfigurationServiceModuleLoader.class);

    /**
     * These fields are package-private and non-final so the members injector can assign them
     * directly. All three stay null until inject(this) runs in onStart.
     */
    @Inject
    NetworkConfigurationService networkConfigurationService;
    @Inject
    UpdateController updateController;
    @Inject
    MissionPoller missionPoller;

    /**
     * Lists the same five services that onStart fetches with getService and hands to the component
     * factory.
     */
    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[]{
                ConfigurationService.class,
                NotificationService.class,
                NetworkConfigurationManager.class,
                MissionManager.class,
                ZeroizePoller.class
        };
    }

    @Override
    protected void onStart() {
        logger.info("Starting {}", this.getClass().getName());

        NotificationService notificationService = getService(NotificationService.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        ZeroizePoller zeroizePoller = getService(ZeroizePoller.class);
        MissionManager missionManager = getService(MissionManager.class);
        NetworkConfigurationManager networkConfigurationManager = getService(NetworkConfigurationManager.class);
        // The services are passed in the order create expects. inject(this) then sets
        // networkConfigurationService, updateController and missionPoller on this loader.
        DaggerNetworkConfigurationComponent.factory()
                .create(notificationService, configurationService, missionManager, zeroizePoller, networkConfigurationManager)
                .inject(this);

        // Registration must come after injection, because networkConfigurationService is null
        // until inject(this) has run.
        registerService(networkConfigurationService, NetworkConfigurationService.class);
    }

    @Override
    public void onStopping(ServiceRegistry serviceRegistry) {
        // Stops the update controller first, then hands over to the base class's stopping logic
        // with the same registry.
        updateController.stop();
        super.onStopping(serviceRegistry);
    }
}
