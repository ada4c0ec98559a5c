/*
 * Declares the component contract: a factory that binds the notification, configuration and system
 * status services as given instances, and an inject method that fills a SystemStatusLoader. The
 * Singleton scope lets bindings marked Singleton, such as the wrapper, be shared within one
 * component instance.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.discovery;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.systemstatus.SystemStatusLoader;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * Dagger component for System Status Service.
 */
@Singleton
@Component
public interface SystemStatusComponent {

    /**
     * Factory for {@link SystemStatusComponent}.
     */
    @Component.Factory
    interface Factory {
        /**
         * Each argument becomes a binding that other classes receive by type; all three must be
         * non-null.
         */
        SystemStatusComponent create(
                @BindsInstance NotificationService notificationService,
                @BindsInstance ConfigurationService configurationService,
                @BindsInstance SystemStatusService systemStatusService
        );
    }

    /**
     * Inject {@link SystemStatusLoader}.
     * @param systemStatusLoader loader to be injected
     */
    void inject(SystemStatusLoader systemStatusLoader);


}
