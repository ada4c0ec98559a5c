/*
 * Serves notifications for topics of the form chat/attachment/status/ followed by digits. On
 * subscribe, it parses the ID and has the factory build a listener for that ID and topic. It
 * records the listener in the topic store and registers it with the MessagingDispatcher, so later
 * attachment updates flow through the listener to subscribers. buildFullNotification answers a
 * request for current state by reading the entity straight from AttachmentStore. onUnsubscribe
 * looks the listener up by topic to undo both registrations, since the topic store is the only
 * link between a topic and its listener.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.attachment;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.AttachmentNotification;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.topic.InMemoryTopicStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides notifications on attachment state updates.
 */
@SuppressWarnings("WeakerAccess")
public class AttachmentNotificationProvider implements NotificationProvider<AttachmentNotification> {
    private static final Logger LOGGER = LoggerFactory.getLogger(AttachmentNotificationProvider.class);
    /**
     * Matches the whole topic: "chat/attachment/status/42" yields groups "chat/attachment/status/"
     * and "42". A trailing slash, an empty ID or a non-digit ID fails the match.
     */
    private static final Pattern PATTERN_ATTACHMENT_ID = Pattern.compile(
            String.format("(%s/)([0-9]+)", "chat/attachment/status"));
    private final InMemoryTopicStore<AttachmentNotificationListener> attachmentTopicStore;
    private final AttachmentNotificationListenerFactory listenerFactory;
    private final AttachmentStore attachmentStore;
    private final ConverterUtil converterUtil;
    private final MessagingDispatcher messagingDispatcher;

    @Inject
    public AttachmentNotificationProvider(InMemoryTopicStore<AttachmentNotificationListener> attachmentTopicStore,
                                   AttachmentNotificationListenerFactory listenerFactory,
                                   AttachmentStore attachmentStore,
                                   ConverterUtil converterUtil,
                                   MessagingDispatcher messagingDispatcher) {

        this.attachmentTopicStore = attachmentTopicStore;
        this.listenerFactory = listenerFactory;
        this.attachmentStore = attachmentStore;
        this.converterUtil = converterUtil;
        this.messagingDispatcher = messagingDispatcher;
    }

    public boolean canHandle(String topic) {
        // True exactly when the topic matches the status pattern; no store lookup is made.
        return extractAttachmentId(topic) != null;
    }

    @Override
    public AttachmentNotification buildFullNotification(String topic) {
        String attachmentId = extractAttachmentId(topic);
        if (attachmentId == null) {
            LOGGER.warn("Unable to create notification, attachment ID is not loaded");
            return null;
        }

        // The digits are already validated by the pattern, but a run too long for a long makes
        // parseLong throw NumberFormatException.
        AttachmentEntity attachmentEntity = attachmentStore.getWithId(Long.parseLong(attachmentId));
        return new AttachmentNotification(converterUtil.toAttachmentDTO(attachmentEntity), topic);
    }

    public void onSubscribe(String topic) {
        String attachmentId = extractAttachmentId(topic);
        if (attachmentId == null) {
            LOGGER.warn("Unable to subscribe to topic: {}", topic);
            return;
        }

        AttachmentNotificationListener listener = listenerFactory.create(Long.parseLong(attachmentId), topic,
                converterUtil);
        attachmentTopicStore.add(topic, listener);
        messagingDispatcher.addListener(listener);
    }

    public void onUnsubscribe(String topic) {
        // The listener is fetched before removal, because after remove the store can no longer map
        // the topic to the instance the dispatcher holds.
        AttachmentNotificationListener listener = attachmentTopicStore.get(topic);
        attachmentTopicStore.remove(topic);
        messagingDispatcher.removeListener(listener);
    }

    private String extractAttachmentId(String topic) {
        Matcher matcher = PATTERN_ATTACHMENT_ID.matcher(topic);
        if (!matcher.matches()) {
            return null;
        }

        // groupCount is 2 for this pattern, so this returns the second group, the digit string.
        return matcher.group(matcher.groupCount());
    }
}
