/*
 * Declares the dependency graph for the module: the factory takes the three framework services as
 * bound instances, and inject fills the module loader's injected field. The @Singleton scope makes
 * each scoped type one instance per component, not per process.
 */
package com.privivio.sitaware.mobile.common.services.communicationstatus.discovery;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.communicationstatus.CommunicationStatusModuleLoader;
import com.privivio.sitaware.service.communicationstatus.CommunicationService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component
public interface CommunicationStatusComponent {

    void inject(CommunicationStatusModuleLoader communicationStatusModuleLoader);

    @Component.Factory
    interface Factory {
        CommunicationStatusComponent create(@BindsInstance CommunicationService communicationStatusService,
                                            @BindsInstance ConfigurationService configurationService,
                                            @BindsInstance NotificationService notificationService );
    }
}
