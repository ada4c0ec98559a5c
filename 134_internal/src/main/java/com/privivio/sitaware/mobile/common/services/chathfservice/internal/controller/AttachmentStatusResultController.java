package com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentState;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentStatus;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.model.AttachmentStatusCache;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.AttachmentStatusNotification;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

/**
 * Responsible for handling the results from {@link AttachmentStatusFetchController}.
 */
public class AttachmentStatusResultController {
    /**
     * States are kept as ordinals because AttachmentStatus reports its state as an int. Reordering
     * the AttachmentState enum changes these numbers. PAUSED and the error states count as
     * finished, so those keys leave the cache and stop being polled.
     */
    private static final List<Integer> ATTACHMENT_STATES_FINISHED = Stream.of(AttachmentState.COMPLETED,
            AttachmentState.PAUSED,
            AttachmentState.ERROR_UNKNOWN_HOST,
            AttachmentState.ERROR_UNKNOWN_DATA,
            AttachmentState.ERROR)
            .map(Enum::ordinal)
            .collect(Collectors.toList());

    /**
     * Each attachment gets its own topic. For example, key "abc" gives
     * "chathf/attachment/status/abc".
     */
    private static final String TOPIC_FORMAT = "chathf/attachment/status/%s";
    private final NotificationService notificationService;
    private final AttachmentStatusCache attachmentStatusCache;

    @Inject
    public AttachmentStatusResultController(NotificationService notificationService, AttachmentStatusCache attachmentStatusCache) {
        this.notificationService = notificationService;
        this.attachmentStatusCache = attachmentStatusCache;
    }

    /**
     * Sends attachment status updates, relevant to the provided {@code Collection} of {@link AttachmentStatus}, to the {@link NotificationService}.
     * Removes attachment keys from the cache if the attachment have finished downloading.
     *
     * @param statuses Collection of {@link AttachmentStatus} to be sent to {@link NotificationService}
     * @return true if the cache is not empty; false if there are no more cached attachments
     */
    public boolean handleResult(Collection<AttachmentStatus> statuses) {
        for (AttachmentStatus status : statuses) {

            String topic = getTopic(status);
            // The update is published before the finished check, so subscribers always get the
            // final state of a key before it is dropped from the cache.
            sendUpdate(status, topic);

            if (isDownloadFinished(status)) {
                String attachmentKey = status.getAttachmentKey();
                attachmentStatusCache.removeAttachmentKey(attachmentKey);
            }
        }

        // This checks the cache rather than the statuses passed in, so keys still cached,
        // including any added during this round, keep the poller running.
        return attachmentStatusCache.hasAttachmentKeys();
    }

    private String getTopic(AttachmentStatus status) {
        String attachmentKey = status.getAttachmentKey();
        return String.format(TOPIC_FORMAT, attachmentKey);
    }

    private void sendUpdate(AttachmentStatus status, String topic) {
        AttachmentStatusNotification notification = new AttachmentStatusNotification(status, topic);
        notificationService.publish(notification);
    }

    private boolean isDownloadFinished(AttachmentStatus status) {
        int stateOrdinal = status.getState();
        return ATTACHMENT_STATES_FINISHED.contains(stateOrdinal);
    }
}
