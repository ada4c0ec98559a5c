/*
 * Starts the time client module once its required services are available: onStart fetches them,
 * builds a Dagger component from them, injects the controller and provider fields, and then
 * registers the provider as the framework TimeProvider. onStop runs the base stop logic and then
 * stops the controller's poller.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.controller.ClientTimeController;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.controller.ClientTimeProvider;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.discovery.component.DaggerClientTimeComponent;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Module loader for the time client. This loader is called when the service is started and sets the logic
 * in motion.
 */
public class TimeClientLoader extends BaseModuleLoader {
    private static final Logger Logger = LoggerFactory.getLogger(TimeClientLoader.class);

    /**
     * Building this controller through injection already registers the time-change notification
     * provider and starts polling, so injection in onStart is what sets the work going.
     */
    @Inject ClientTimeController clientTimeController;
    @Inject ClientTimeProvider clientTimeProvider;

    @Override
    protected Class<?>[] getRequiredServices() {
        // The same three services that onStart fetches with getService and passes to the component
        // factory.
        return new Class[]{
                NotificationService.class,
                ConfigurationService.class,
                TimeProviderService.class
        };
    }

    @Override
    protected void onStart() {
        Logger.debug("Starting TimeServiceLoader");
        NotificationService notificationService = getService(NotificationService.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        TimeProviderService timeProviderService = getService(TimeProviderService.class);

        // Injection must finish before registerService below, otherwise clientTimeProvider would
        // still be null when it is registered.
        DaggerClientTimeComponent.factory()
                .create(notificationService, configurationService, timeProviderService)
                .inject(this);

        registerService(clientTimeProvider, TimeProvider.class);
        Logger.info("Started TimeServiceLoader");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // super.onStop runs first, then polling stops.
        clientTimeController.stop();
    }
}
