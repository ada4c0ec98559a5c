package com.privivio.sitaware.mobile.common.services.lrf.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.lrf.LRFClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.lrf.discovery.module.LRFClientModule;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * Scoped objects are single only within one component instance, so a second create() gives a
 * separate store, poller and controller.
 */
@Singleton
@Component(modules = {LRFClientModule.class})
public interface LRFClientComponent {

    /**
     * Inject dependencies into the lrf module loader.
     *
     * @param activator the module loader.
     */
    void inject(LRFClientModuleLoader activator);

    // The three services are bound as the exact instances passed in, and the factory rejects null
    // for any of them.
    @Component.Factory
    interface Factory {
        /**
         * Create a new {@link LRFClientComponent}.
         * @param notificationService The notification service to use
         * @param lrfService2 The LRF service to use
         * @param configurationService The configuration service to use
         * @return A component exposing dependencies
         */
        LRFClientComponent create(
                @BindsInstance NotificationService notificationService,
                @BindsInstance LRFService2 lrfService2,
                @BindsInstance ConfigurationService configurationService);
    }
}
