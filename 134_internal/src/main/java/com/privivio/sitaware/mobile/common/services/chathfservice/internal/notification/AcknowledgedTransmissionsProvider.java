/*
 * Wraps an HF receiver's address and its sent and received acknowledged counts in an
 * AcknowledgedUpdate. It then publishes that update through the injected NotificationService as an
 * AcknowledgedNotification under that notification's TOPIC.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddress;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.AcknowledgedNotification;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.AcknowledgedUpdate;

import javax.inject.Inject;

/**
 * Publishes how many transmissions to and from an HF receiver were acknowledged, on the topic chat-hf/acknowledged.
 */
public class AcknowledgedTransmissionsProvider {

    private final NotificationService notificationService;

    @Inject
    public AcknowledgedTransmissionsProvider(NotificationService notificationService) {
        this.notificationService = notificationService;
    }

    public void publish(HFAddress hfAddress, long sentCount, long receivedCount) {
        // Each call publishes a new notification; the counts pass through as given, with no check
        // or summing here.
        notificationService.publish(new AcknowledgedNotification(new AcknowledgedUpdate(hfAddress, sentCount, receivedCount), AcknowledgedNotification.TOPIC));
    }
}
