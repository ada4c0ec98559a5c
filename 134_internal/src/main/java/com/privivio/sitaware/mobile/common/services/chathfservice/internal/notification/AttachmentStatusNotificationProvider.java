/*
 * Notification provider for per-attachment status topics. canHandle accepts topics under the
 * attachment status prefix that name a key. buildFullNotification looks up that key's current
 * status in ChatServiceInternal, so a new subscriber gets a first notification.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentStatus;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Gives a subscriber of chathf/attachment/status/{attachment key} the attachment's current download status; later
 * changes are published by the attachment status poller.
 */
public class AttachmentStatusNotificationProvider implements NotificationProvider<AttachmentStatusNotification> {

    private static final String TOPIC_PREFIX = "chathf/attachment/status/";

    private final ChatServiceInternal chatServiceInternal;

    @Inject
    public AttachmentStatusNotificationProvider(ChatServiceInternal chatServiceInternal) {
        this.chatServiceInternal = chatServiceInternal;
    }

    @Override
    public boolean canHandle(String topic) {
        // Text is required after the prefix, so the bare prefix "chathf/attachment/status/" is
        // rejected, while "chathf/attachment/status/k1" passes with key k1.
        return topic.startsWith(TOPIC_PREFIX) && topic.length() > TOPIC_PREFIX.length();
    }

    @Override
    public AttachmentStatusNotification buildFullNotification(String topic) {
        // The key is everything after the prefix, and it is requested as a one-element list.
        List<AttachmentStatus> statuses = chatServiceInternal.getAttachmentStatuses(Collections.singletonList(topic.substring(TOPIC_PREFIX.length())));
        // A null or empty answer yields null, meaning no initial notification; otherwise only the
        // first status is used.
        return statuses == null || statuses.isEmpty() ? null : new AttachmentStatusNotification(statuses.get(0), topic);
    }

    @Override
    public void onSubscribe(String topic) {
        // the poller publishes the changes
    }

    @Override
    public void onUnsubscribe(String topic) {
        // the poller publishes the changes
    }
}
