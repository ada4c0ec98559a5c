package com.privivio.sitaware.mobile.common.services.communicationstatus.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.communicationstatus.notification.CommunicationStatusNotificationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Controller class for Connection Status service.
 * The controller controls the polling on the service.
 */
@Singleton
public class CommunicationStatusController {

    private final CommunicationStatusPoller communicationStatusPoller;

    /**
     * Constructor for the controller.
     *
     * @param communicationStatusPoller   Service poller.
     * @param notificationProvider        Notification provider.
     * @param notificationService         Notification service.
     */
    @Inject
    public CommunicationStatusController(CommunicationStatusPoller communicationStatusPoller,
                                         CommunicationStatusNotificationProvider notificationProvider,
                                         NotificationService notificationService) {
        this.communicationStatusPoller = communicationStatusPoller;

        notificationService.registerNotificationProvider(notificationProvider);
    }

    /**
     * Start polling.
     */
    public void start() {
        communicationStatusPoller.startPoller();
    }

    /**
     * Stop polling.
     */
    public void stop() {
        communicationStatusPoller.stopPoller();
    }
}
