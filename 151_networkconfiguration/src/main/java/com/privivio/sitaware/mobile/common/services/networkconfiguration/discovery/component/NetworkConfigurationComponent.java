/*
 * Declares the singleton-scoped Dagger component for network configuration and its factory. The
 * generated implementation turns the factory's five arguments into bound instances and combines
 * them with NetworkConfigurationModule's binding to supply the loader's injected members.
 */
package com.privivio.sitaware.mobile.common.services.networkconfiguration.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.NetworkConfigurationServiceModuleLoader;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.discovery.module.NetworkConfigurationModule;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizePoller;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetworkConfigurationModule.class})
public interface NetworkConfigurationComponent {
    // Sets the loader's injectable members. Repeated calls on one component give each loader the
    // same scoped objects.
    void inject(NetworkConfigurationServiceModuleLoader networkConfigurationServiceModuleLoader);

    @Component.Factory
    interface Factory{
        /**
         * Each argument is bound as it is given, so it can be injected by its type. All five are
         * required, and a null argument is rejected before the component is built.
         */
        NetworkConfigurationComponent create(
            @BindsInstance NotificationService notificationService,
            @BindsInstance ConfigurationService configurationService,
            @BindsInstance MissionManager missionManager,
            @BindsInstance ZeroizePoller zeroizeSettings,
            @BindsInstance NetworkConfigurationManager networkConfigurationManager);
    }
}
