/*
 * Builds per-subscription attachment listeners, supplying the NotificationService injected once,
 * while each call passes the attachment ID, topic and converter.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.attachment;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;

import javax.inject.Inject;

public class AttachmentNotificationListenerFactory {
    private final NotificationService notificationService;

    @Inject
    public AttachmentNotificationListenerFactory(NotificationService notificationService) {
        this.notificationService = notificationService;
    }

    /**
     * Returns a new listener on every call and caches nothing, so callers must keep the instance
     * to unregister it later.
     */
    public AttachmentNotificationListener create(Long attachmentId, String topic, ConverterUtil converterUtil) {
        return new AttachmentNotificationListener(notificationService, attachmentId, topic, converterUtil);
    }
}
