package com.privivio.sitaware.mobile.common.services.timeclient.internal.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.TimeClientLoader;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * Dagger component responsible for providing a client-time-service instance.
 */
@Singleton
@Component
public interface ClientTimeComponent {

    /**
     * Injects the dependencies of the given loader.
     * 
     * @param instance the loader to inject into
     */
    void inject(
            TimeClientLoader instance
    );

    /**
     * Used to create a dagger component for the tactical time client.
     */
    @Component.Factory
    interface Factory {

        /**
         * Creates an instance of the time client module.
         * 
         * @param notificationService Instance of a notification service
         * @param configurationService Instance of a configuration service
         * @param timeProviderService Instance of a time provider service
         * @return An instance of the {@link ClientTimeComponent} class
         */
        ClientTimeComponent create(
                @BindsInstance NotificationService notificationService,
                @BindsInstance ConfigurationService configurationService,
                @BindsInstance TimeProviderService timeProviderService
        );
    }

}
