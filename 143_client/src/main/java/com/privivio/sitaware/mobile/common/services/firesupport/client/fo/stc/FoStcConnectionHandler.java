/*
 * Forwards connection changes for the fire support service to the fire support STC components.
 * listenForStcConnectionChanges subscribes to the "stc/services" topic on the notification service
 * and keeps the returned id for the later unsubscribe. Each notification is unwrapped to its event
 * and passed to handleConnectedStcServicesChanged, which ignores events whose service list lacks
 * FireSupportService. Otherwise it pushes the connected flag to every injected controller, poller
 * and updater, then starts or stops the pollers and the updater to match.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc;

import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeEvent;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan.FirePlanStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan.FirePlanStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fm.FireMissionStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.stcfo.FoStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.stcfo.ForwardObserverStcUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.targets.TargetStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.targets.TargetStcPoller;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class responsible for controlling the STC controllers and pollers based on the STC connection status
 */
@Singleton
public class FoStcConnectionHandler {
    private final NotificationService notificationService;
    private final TargetStcPoller targetStcPoller;
    private final FireMissionStcController fireMissionStcController;
    private final FirePlanStcController firePlanStcController;
    private final TargetStcController targetStcController;
    private final FoStcPoller foStcPoller;
    private final FirePlanStcPoller firePlanStcPoller;
    private final ForwardObserverStcUpdater forwardObserverStcUpdater;
    /**
     * Id returned by subscribe; unsubscribe needs it, so it must stay set between a start call and
     * the matching stop call.
     */
    private UUID subscriptionId;

    @Inject
    FoStcConnectionHandler(NotificationService notificationService, TargetStcPoller targetStcPoller,
                           FireMissionStcController fireMissionStcController, FirePlanStcController firePlanStcController,
                           TargetStcController targetStcController, FoStcPoller foStcPoller,
                           ForwardObserverStcUpdater forwardObserverStcUpdater, FirePlanStcPoller firePlanStcPoller) {
        this.notificationService = notificationService;
        this.targetStcPoller = targetStcPoller;
        this.fireMissionStcController = fireMissionStcController;
        this.targetStcController = targetStcController;
        this.foStcPoller = foStcPoller;
        this.firePlanStcPoller = firePlanStcPoller;
        this.firePlanStcController = firePlanStcController;
        this.forwardObserverStcUpdater = forwardObserverStcUpdater;
    }


    public void listenForStcConnectionChanges(boolean start) {
        if (start) {
            // Each notification on this topic is cast to ConnectedStcServicesChangeNotification,
            // so the topic has to carry only that type.
            subscriptionId = notificationService.subscribe("stc/services",
                    notification -> {
                        ConnectedStcServicesChangeEvent event = 
                                ((ConnectedStcServicesChangeNotification) notification).getData();
                        handleConnectedStcServicesChanged(event);
                    });
        } else {
            notificationService.unsubscribe(subscriptionId);
        }
    }

    private void handleConnectedStcServicesChanged(ConnectedStcServicesChangeEvent event) {
        // Events about other services fall through with no effect; for example, an event listing
        // only some other service leaves every flag and poller as it was.
        if (event.getServices().contains(FireSupportService.class)) {
            boolean hasConnectedWithFireSupport = event.isConnected();
            // All flags are set before togglePollers runs, so started pollers already see the
            // connection as up. On a disconnect, a FirePlanStcPoller poll that begins after this
            // point skips the service call because its flag is already false.
            targetStcPoller.setStcConnection(hasConnectedWithFireSupport);
            targetStcController.setStcConnection(hasConnectedWithFireSupport);
            fireMissionStcController.setStcConnection(hasConnectedWithFireSupport);
            foStcPoller.setStcConnection(hasConnectedWithFireSupport);
            forwardObserverStcUpdater.setStcConnection(hasConnectedWithFireSupport);
            firePlanStcPoller.setStcConnection(hasConnectedWithFireSupport);
            firePlanStcController.setStcConnection(hasConnectedWithFireSupport);
            togglePollers(hasConnectedWithFireSupport);
        }
    }

    /**
     * true starts the three pollers and the updater, and false stops them; the three controllers
     * have nothing to start and only receive the flag.
     */
    private void togglePollers(boolean startPollers) {
        if (startPollers) {
            targetStcPoller.startPoller();
            foStcPoller.startPoller();
            forwardObserverStcUpdater.start();
            firePlanStcPoller.startPoller();
        } else {
            // On stop, the updater is stopped after the pollers, the reverse of its place in the
            // start sequence.
            targetStcPoller.stopPoller();
            foStcPoller.stopPoller();
            firePlanStcPoller.stopPoller();
            forwardObserverStcUpdater.stop();
        }
    }
}
