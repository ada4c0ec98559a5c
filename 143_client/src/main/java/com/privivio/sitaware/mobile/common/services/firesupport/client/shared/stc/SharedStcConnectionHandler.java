/*
 * Switches the fire support pollers on and off to follow the connection state of the STC services.
 * Calling listenForStcConnectionChanges(true) subscribes to the "stc/services" topic. Each change
 * event that names FireSupportService passes its connected flag to four pollers and the gun name
 * cache controller. It then starts or stops the pollers. Calling
 * listenForStcConnectionChanges(false) removes the subscription using the stored id.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc;

import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeEvent;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GunNameCacheController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.fm.FireMissionStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.gun.GunStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.transactions.TransactionsStcPoller;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Manages data poll
 */
@Singleton
public class SharedStcConnectionHandler {

    private final NotificationService notificationService;
    private final TransactionsStcPoller transactionsStcPoller;
    private final GlobalFieldsPoller globalFieldsPoller;
    private final FireMissionStcPoller fireMissionStcPoller;
    private final GunStcPoller gunStcPoller;
    private final GunNameCacheController gunNameCacheController;
    /**
     * Stays null until the first subscribe call. A second subscribe call overwrites it, so only
     * the most recent subscription can be removed later.
     */
    private UUID subscriptionId;

    @Inject
    SharedStcConnectionHandler(NotificationService notificationService,
                               TransactionsStcPoller transactionsStcPoller,
                               GlobalFieldsPoller globalFieldsPoller,
                               FireMissionStcPoller fireMissionStcPoller,
                               GunStcPoller gunStcPoller,
                               GunNameCacheController gunNameCacheController) {
        this.notificationService = notificationService;
        this.transactionsStcPoller = transactionsStcPoller;
        this.globalFieldsPoller = globalFieldsPoller;
        this.fireMissionStcPoller = fireMissionStcPoller;
        this.gunStcPoller = gunStcPoller;
        this.gunNameCacheController = gunNameCacheController;
    }

    public void listenForStcConnectionChanges(boolean start) {
        if (start) {
            // The typed lambda parameter tells the notification service which payload type to
            // deliver for this topic.
            subscriptionId = notificationService.subscribe("stc/services",
                    (ConnectedStcServicesChangeNotification notification) -> {
                        ConnectedStcServicesChangeEvent data = notification.getData();
                        handleConnectedStcServicesChanged(data);
                    });
        } else {
            // Uses the id from the last subscribe call.
            notificationService.unsubscribe(subscriptionId);
        }
    }

    private void handleConnectedStcServicesChanged(ConnectedStcServicesChangeEvent event) {
        // Not filtered on the system; every FireSupportService connection counts
        if (event.getServices().contains(FireSupportService.class)) {
            boolean hasConnectedWithFireSupport = event.isConnected();
            // All connection flags are set before the pollers are toggled. A poller that starts
            // therefore sees itself as connected on its first run. On disconnect, a poll already
            // in progress for GlobalFieldsPoller sees false and skips the fetch.
            transactionsStcPoller.setStcConnection(hasConnectedWithFireSupport);
            globalFieldsPoller.setStcConnection(hasConnectedWithFireSupport);
            fireMissionStcPoller.setStcConnection(hasConnectedWithFireSupport);
            gunStcPoller.setStcConnection(hasConnectedWithFireSupport);
            // The gun name cache controller receives the flag but is not started or stopped here.
            gunNameCacheController.setStcConnection(hasConnectedWithFireSupport);
            togglePollers(hasConnectedWithFireSupport);
        }
    }

    /**
     * Starting and stopping handle the same four pollers in the same order, with global fields
     * first.
     */
    private void togglePollers(boolean startPollers) {
        if (startPollers) {
            globalFieldsPoller.startPoller();
            transactionsStcPoller.startPoller();
            fireMissionStcPoller.startPoller();
            gunStcPoller.startPoller();
        } else {
            globalFieldsPoller.stopPoller();
            transactionsStcPoller.stopPoller();
            fireMissionStcPoller.stopPoller();
            gunStcPoller.stopPoller();
        }
    }
}
