package com.privivio.sitaware.mobile.common.services.firesupport.client.fo;

import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.discovery.component.FireSupportServiceComponent;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.TargetController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fireplan.FirePlanNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fotarget.TargetNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fireplan.RejectedFirePlanNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fm.RejectedFireMissionNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.FoStcConnectionHandler;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.fm.FireMissionNotificationProvider;

import javax.inject.Inject;

/**
 * Wires up the Forward Observer role. It is built with new, not by Dagger; its fields are filled
 * by the component passed to the constructor.
 */
public class FoClientLoader{

    @Inject
    NotificationService notificationService;
    @Inject
    TargetNotificationProvider targetNotificationProvider;
    @Inject
    FirePlanNotificationProvider firePlanNotificationProvider;
    @Inject
    FireMissionNotificationProvider fireMissionNotificationProvider;
    @Inject
    FoStcConnectionHandler foStcConnectionHandler;
    @Inject
    TargetController targetController;
    @Inject
    RejectedFireMissionNotificationProvider rejectedFireMissionNotificationProvider;
    @Inject
    RejectedFirePlanNotificationProvider rejectedFirePlanNotificationProvider;
    @Inject
    ForwardObserverClientService forwardObserverClientService;

    public FoClientLoader( FireSupportServiceComponent fireSupportServiceComponent) {
        fireSupportServiceComponent.inject(this);
    }

    /**
     * Start the FoClientLoader with all the connection handlers etc. connected together.
     * @param serviceRegistry the registry the ForwardObserverClientService is registered in
     */
    public void start(ServiceRegistry serviceRegistry) {

        // Existing targets are added to the name provider first. Only then do the STC listening
        // and the notification providers begin.
        targetController.addExistingTargetsToNameProvider();

        // Listen for STC connection changes
        foStcConnectionHandler.listenForStcConnectionChanges(true);

        // Register the target notification provider
        notificationService.registerNotificationProvider(targetNotificationProvider);

        // Register the fire mission notification provider
        notificationService.registerNotificationProvider(fireMissionNotificationProvider);

        // Register the rejected fire mission notification provider
        notificationService.registerNotificationProvider(rejectedFireMissionNotificationProvider);

        // Register the fire plan notification provider
        notificationService.registerNotificationProvider(firePlanNotificationProvider);

        // Register the rejected fire plan notification provider
        notificationService.registerNotificationProvider(rejectedFirePlanNotificationProvider);

        // Register the implementation of the ForwardObserverClientService to the ServiceRegistry
        serviceRegistry.registerService(forwardObserverClientService, ForwardObserverClientService.class);
    }
}
