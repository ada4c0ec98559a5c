/*
 * Watches messaging results for one attachment and pushes its new state to subscribers of a topic.
 * The dispatcher calls onResult with each MessagingResult. The listener scans the updated
 * attachments and keeps only entries whose ID equals the one it was built with. It converts each
 * match to an Attachment and publishes it as an AttachmentNotification tagged with the stored
 * topic. All four fields are fixed at construction, so one instance serves one attachment and
 * topic pair.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.attachment;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.AttachmentNotification;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcherListener;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingResult;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;

import java.util.Collection;

@SuppressWarnings("WeakerAccess")
public class AttachmentNotificationListener implements MessagingDispatcherListener {
    private final NotificationService notificationService;
    /**
     * Must be non-null: onResult calls equals on it once for every updated attachment.
     */
    private final Long attachmentId;
    private final String topic;
    private final ConverterUtil converterUtil;

    /**
     * Constructs an initialized {@code AttachmentNotificationListener} instance.
     *
     * @param notificationService the notificationService.
     * @param attachmentId the ID of the attachment to keep track of.
     * @param topic the topic.
     * @param converterUtil an instance of {@code ConverterUtil}.
     */
    AttachmentNotificationListener(NotificationService notificationService, Long attachmentId,
                                          String topic, ConverterUtil converterUtil) {
        this.notificationService = notificationService;
        this.attachmentId = attachmentId;
        this.topic = topic;
        this.converterUtil = converterUtil;
    }

    @Override
    public void onResult(MessagingResult result) {
        Collection<AttachmentEntity> attachmentEntities = result.getUpdatedAttachments();
        for (AttachmentEntity attachmentEntity : attachmentEntities) {
            // Entries for other attachments are skipped. If the same ID appears twice in one
            // result, a notification is published for each.
            if (!attachmentId.equals(attachmentEntity.getId())) {
                continue;
            }

            // Conversion runs only for matching entities, so unrelated updates cost just the ID
            // check.
            Attachment attachment = converterUtil.toAttachmentDTO(attachmentEntity);
            notificationService.publish((NotificationUpdate) new AttachmentNotification(attachment, topic));
        }
    }
}
