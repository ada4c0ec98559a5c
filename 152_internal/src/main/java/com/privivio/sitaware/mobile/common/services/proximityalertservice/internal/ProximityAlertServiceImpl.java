/*
 * Turns alert requests into controller state and notification subscriptions. setProximityAlert
 * configures the controller, then listens on the "sit" and "position" topics through the two
 * injected listeners. disableProximityAlert switches the controller off and drops both
 * subscriptions. The two subscription ids are the only mutable state linking calls, so repeating
 * setProximityAlert swaps subscriptions instead of stacking them.
 */
package com.privivio.sitaware.mobile.common.services.proximityalertservice.internal;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.controller.ProximityAlertController;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.notifications.PositionNotificationListener;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.notifications.SitNotificationListener;
import com.privivio.sitaware.mobile.common.services.proximityalertserviceapi.ProximityAlertService;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Proximity alert service implementation.
 */
public class ProximityAlertServiceImpl implements ProximityAlertService {
    private static final Logger logger = LoggerFactory.getLogger(ProximityAlertService.class);

    private final ProximityAlertController proximityAlertController;
    private final NotificationService notificationService;
    private final SitNotificationListener sitNotificationListener;
    private final PositionNotificationListener positionNotificationListener;
    /**
     * Null while no subscription is held, which is why setProximityAlert and disableProximityAlert
     * check for it.
     */
    private UUID sitSubscriptionId;
    /**
     * Follows the same null-while-unsubscribed rule as sitSubscriptionId, but for the "position"
     * topic.
     */
    private UUID positionSubscriptionId;

    @Inject
    public ProximityAlertServiceImpl(ProximityAlertController proximityAlertController,
                                     NotificationService notificationService,
                                     SitNotificationListener sitNotificationListener,
                                     PositionNotificationListener positionNotificationListener) {

        this.proximityAlertController = proximityAlertController;
        this.notificationService = notificationService;
        this.sitNotificationListener = sitNotificationListener;
        this.positionNotificationListener = positionNotificationListener;
    }

    @Override
    public void setProximityAlert(double range, List<String> hostilities) {
        logger.info("ProximityAlert enabled");
        // An empty list is rejected before anything changes, so the controller and any existing
        // subscriptions stay as they were.
        if(!hostilities.isEmpty()){
            // The controller is configured before subscribing, so notifications arriving just
            // after subscribe already see the new range and hostilities. An unknown hostility name
            // makes the controller throw IllegalArgumentException here, before any subscription is
            // touched.
            proximityAlertController.setProximityAlert(range, hostilities);
            if(sitSubscriptionId != null){
                notificationService.unsubscribe(sitSubscriptionId);
            }
            if(positionSubscriptionId != null){
                notificationService.unsubscribe(positionSubscriptionId);
            }
            //At this point we subscribe for updates on SITs and Position.
            sitSubscriptionId = notificationService.subscribe("sit", sitNotificationListener);
            // Earlier subscriptions are released above before both stored ids are replaced.
            positionSubscriptionId = notificationService.subscribe("position", positionNotificationListener);
        }else{
            throw new IllegalArgumentException("Set proximity alert hostilities are empty");
        }
    }

    @Override
    public void disableProximityAlert() {
        logger.info("ProximityAlert disabled");
        // Each id is reset to null after unsubscribing, so a second disable, or a later set, never
        // unsubscribes the same id again.
        proximityAlertController.disableProximityAlert();
        if(sitSubscriptionId != null){
            notificationService.unsubscribe(sitSubscriptionId);
            sitSubscriptionId = null;
        }
        if(positionSubscriptionId != null){
            notificationService.unsubscribe(positionSubscriptionId);
            positionSubscriptionId = null;
        }
    }
}
