/*
 * Answers subscriptions on the communication-status topic by reading the shared
 * CommunicationStatusModel and wrapping its current status in a
 * CommunicationStatusNotificationUpdate. It keeps no per-subscriber state, so subscribe and
 * unsubscribe do nothing, and each full notification reflects the model at the moment of the call.
 */
package com.privivio.sitaware.mobile.common.services.communicationstatus.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.communicationstatus.model.CommunicationStatusModel;
import com.privivio.sitaware.mobile.common.services.communicationstatus.model.dto.Connection;
import com.privivio.sitaware.mobile.common.services.communicationstatus.model.dto.ConnectionStatus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class to handle communication status notification subscription
 */
@Singleton
public class CommunicationStatusNotificationProvider implements NotificationProvider<CommunicationStatusNotificationUpdate> {

    private final CommunicationStatusModel communicationStatusModel;

    @Inject
    public CommunicationStatusNotificationProvider(CommunicationStatusModel communicationStatusModel) {
        this.communicationStatusModel = communicationStatusModel;
    }

    public boolean canHandle(String topic) {
        // Calling equals on the argument means a null topic throws instead of returning false.
        return topic.equals(CommunicationStatusNotificationUpdate.TOPIC);
    }

    @Override
    public CommunicationStatusNotificationUpdate buildFullNotification(String subscriptionId) {
        // The subscription ID is not used, so every subscriber gets the same snapshot of the
        // status.
        ConnectionStatus connectionStatus = communicationStatusModel.getConnectionStatus();
        return new CommunicationStatusNotificationUpdate(new Connection(connectionStatus));
    }

    public void onSubscribe(String s) {
    }

    public void onUnsubscribe(String s) {
    }
}
