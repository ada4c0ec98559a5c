/*
 * Wraps the connection states of HF receivers, given as HFAddress objects, in a
 * ConnectionStatesUpdate. It then publishes that update through the injected NotificationService
 * as a ConnectionStatesNotification under that notification's TOPIC.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddress;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.ConnectionStatesNotification;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.ConnectionStatesUpdate;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Publishes the connection states of the connection oriented HF receivers on the topic chat-hf/connection-states.
 */
public class ConnectionStatesNotificationProvider {

    private final NotificationService notificationService;

    @Inject
    public ConnectionStatesNotificationProvider(NotificationService notificationService) {
        this.notificationService = notificationService;
    }

    public void publish(Collection<HFAddress> statesList) {
        // The whole collection is sent as one update per call, with no check here for empty or
        // null input.
        notificationService.publish(new ConnectionStatesNotification(new ConnectionStatesUpdate(statesList), ConnectionStatesNotification.TOPIC));
    }
}
