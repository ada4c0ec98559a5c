package com.privivio.sitaware.mobile.common.services.communicationstatus.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.communicationstatus.model.CommunicationStatusModel;
import com.privivio.sitaware.mobile.common.services.communicationstatus.model.dto.Connection;
import com.privivio.sitaware.mobile.common.services.communicationstatus.model.dto.ConnectionStatus;
import com.privivio.sitaware.mobile.common.services.communicationstatus.notification.CommunicationStatusNotificationUpdate;
import com.privivio.sitaware.mobile.common.services.communicationstatus.service.CommunicationStatusWrapper;
import com.privivio.sitaware.mobile.common.services.communicationstatus.setting.CommunicationStatusSetting;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Poller for Connection Status service.
 * The poller extracts the current status from the service and updates the model.
 * If any changes to the status is detected it triggers a notification to the notification service.
 */
@Singleton
public class CommunicationStatusPoller extends ServicePoller<CommunicationStatusWrapper> {

    private final CommunicationStatusModel communicationStatusModel;
    private final NotificationService notificationService;

    /**
     * Constructor for the poller.
     *
     * @param configurationService     Configuration service.
     * @param communicationStatusWrapper Wrapper for the service to monitor
     * @param communicationStatusModel   Model for keeping the status
     * @param notificationService      Notification service.
     */
    @Inject
    public CommunicationStatusPoller(ConfigurationService configurationService,
                                     CommunicationStatusWrapper communicationStatusWrapper,
                                     CommunicationStatusModel communicationStatusModel,
                                     NotificationService notificationService) {
        super(configurationService.readSetting(CommunicationStatusSetting.POLL_INTERVAL_SECONDS),
              CommunicationStatusPoller.class.getSimpleName(),
              communicationStatusWrapper);

        this.communicationStatusModel = communicationStatusModel;
        this.notificationService = notificationService;
    }

    /**
     * Polls the service and publishes a notification if the status has changed.
     *
     * @param communicationStatusWrapper Instance of the ServiceWrapper.
     */
    @Override
    protected void doPoll(CommunicationStatusWrapper communicationStatusWrapper) {

        ConnectionStatus connectionStatus = communicationStatusWrapper.getConnectionStatus();

        ConnectionStatus updatedConnectionStatus = communicationStatusModel.updateConnectionStatus(connectionStatus);
        if (updatedConnectionStatus != null) {
            notificationService.publish(new CommunicationStatusNotificationUpdate(new Connection(updatedConnectionStatus)));
        }
    }
}
