/*
 * Starts the zeroize client module. It declares the six framework services it needs and fetches
 * each one when started. It hands them to a dependency component that builds the zeroize objects,
 * then publishes two of those objects as services for other modules. The component fills the three
 * injected fields before anything is registered, so the order of steps inside onStart matters.
 */
package com.privivio.sitaware.mobile.common.services.zeroize.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.sitclient.SitClientService;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitOrganizationService;
import com.privivio.sitaware.mobile.common.services.zeroize.ZeroizeClientService;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.discovery.DaggerZeroizeClientComponent;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZeroizeClientModuleLoader extends BaseModuleLoader {
    private static final Logger logger = LoggerFactory.getLogger(ZeroizeClientModuleLoader.class);

    /**
     * This field is not read in this class. Injecting it forces the connection controller to be
     * built, and its constructor subscribes to the service-change notifications that drive the
     * poller and the supported flag.
     */
    @Inject
    ZeroizeConnectionController zeroizeConnectionController;

    @Inject
    ZeroizeClientService zeroizeClientService;

    @Inject
    ZeroizePoller zeroizePoller;

    @Override
    protected Class<?>[] getRequiredServices() {
        // Each class listed here is fetched with getService in onStart and passed to the
        // component.
        return new Class<?>[]{NotificationService.class, SitClientService.class,
                UnitOrganizationService.class, ZeroizeService.class, ConfigurationService.class, MissionManager.class};
    }

    @Override
    protected void onStart() {
        logger.info("Starting {}", this.getClass().getName());

        NotificationService notificationService = getService(NotificationService.class);
        SitClientService sitClientService = getService(SitClientService.class);
        UnitOrganizationService unitOrganizationService = getService(UnitOrganizationService.class);
        ZeroizeService zeroizeService = getService(ZeroizeService.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        MissionManager missionManager = getService(MissionManager.class);

        // The argument order must match the parameters of the factory's create method. The inject
        // call then assigns all three injected fields on this loader.
        DaggerZeroizeClientComponent.factory()
                .create(
                        notificationService,
                        sitClientService,
                        unitOrganizationService,
                        zeroizeService,
                        configurationService,
                        missionManager
                )
                .inject(this);

        // This runs only after inject, so the registered objects are already set rather than null.
        registerService(zeroizeClientService, ZeroizeClientService.class);
        registerService(zeroizePoller, ZeroizePoller.class);
    }
}
