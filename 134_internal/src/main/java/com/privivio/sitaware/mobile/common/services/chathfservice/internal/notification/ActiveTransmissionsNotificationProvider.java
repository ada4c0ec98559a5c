/*
 * Wraps the list of active HF transmissions in an ActiveTransmissionsUpdate. It then publishes
 * that update through the injected NotificationService as an ActiveTransmissionsNotification under
 * that notification's TOPIC.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.model.ActiveTransmissionData;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.ActiveTransmissionsNotification;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.ActiveTransmissionsUpdate;

import java.util.List;

import javax.inject.Inject;

/**
 * Publishes the active HF transmissions on the topic chat-hf/active-connection.
 */
public class ActiveTransmissionsNotificationProvider {

    private final NotificationService notificationService;

    @Inject
    public ActiveTransmissionsNotificationProvider(NotificationService notificationService) {
        this.notificationService = notificationService;
    }

    public void publish(List<ActiveTransmissionData> activeTransmissions) {
        // The whole list goes out as one notification per call and is not checked here, so an
        // empty list still publishes an update.
        notificationService.publish(new ActiveTransmissionsNotification(new ActiveTransmissionsUpdate(activeTransmissions), ActiveTransmissionsNotification.TOPIC));
    }
}
