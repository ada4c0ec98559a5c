package com.privivio.sitaware.mobile.common.services.zeroize.internal.discovery;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.sitclient.SitClientService;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitOrganizationService;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeClientModuleLoader;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * This component injects the dependencies for the {@link com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeClientModuleLoader
 * ZeroizeClientModuleLoader}
 *
 */
@Singleton
@Component(modules = ZeroizeClientModule.class)
public interface ZeroizeClientComponent {
    /**
     * Inject the dependencies into the ZeroizeClientModuleLoader.
     *
     * @param zeroizeClientModuleLoader the ZeroizeClientModuleLoader to inject the dependencies into.
     */
    void inject(ZeroizeClientModuleLoader zeroizeClientModuleLoader);

    /**
     * This interface lets the module loader supply the depending services,
     * so that there exists a fully defined object graph.
     */
    @Component.Factory
    interface Factory {
        ZeroizeClientComponent create(@BindsInstance NotificationService notificationService,
                                      @BindsInstance SitClientService sitClientService,
                                      @BindsInstance UnitOrganizationService unitOrganizationService,
                                      @BindsInstance ZeroizeService zeroizeService,
                                      @BindsInstance ConfigurationService configurationService,
                                      @BindsInstance MissionManager missionManager);
    }
}
