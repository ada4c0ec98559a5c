/*
 * Builds the QoS management service from the configuration service and the STC manager, and ties
 * its shutdown flag to the application's shutdown listener. It then registers the service under
 * the QosManagementService interface. The three classes returned by getRequiredServices are the
 * three that onStart fetches with getService.
 */
package com.privivio.sitaware.tactical.comms.service.qos.management.server;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;

import java.util.ArrayList;
import java.util.Collection;

/**
 * OSGI Activator for the Qos Management Service.
 */
@DontObfuscateClass
public class Activator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        Collection<Class<?>> requiredClasses = new ArrayList<>();
        requiredClasses.add(ConfigurationService.class);
        requiredClasses.add(ApplicationFrameworkService.class);
        requiredClasses.add(StcManager.class);
        return requiredClasses;
    }

    @Override
    protected void onStart() {

        // The two-argument constructor sends notifications through the main executor. Settings are
        // read and the network listener is attached here, before the service is registered.
        final QosManagementServiceImpl qosManagementService = new QosManagementServiceImpl(getService(ConfigurationService.class), getService(StcManager.class));

        // Application closing
        getService(ApplicationFrameworkService.class).addApplicationShutdownListener(new Runnable() {
            @Override
            public void run() {
                // Once set, the flag stops further settings writes and makes network deletions be
                // ignored.
                qosManagementService.frameworkIsShuttingDown();
            }
        });

        // Register service
        registerService(QosManagementService.class, qosManagementService);
    }
}
