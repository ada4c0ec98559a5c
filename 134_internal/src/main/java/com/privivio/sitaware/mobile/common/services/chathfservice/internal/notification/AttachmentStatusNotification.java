package com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentStatus;

/**
 * The download status of an HF attachment, on the topic chathf/attachment/status/{attachment key}.
 */
public class AttachmentStatusNotification extends NotificationUpdate<AttachmentStatus> {

    public AttachmentStatusNotification(AttachmentStatus data, String topic) {
        super(data, topic);
    }
}
