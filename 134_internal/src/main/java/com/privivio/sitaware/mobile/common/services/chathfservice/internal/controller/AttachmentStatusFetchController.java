/*
 * Reads the attachment keys held in the shared AttachmentStatusCache and asks ChatServiceInternal
 * for the status of each one, so the cache decides which attachments get queried. When the cache
 * holds no keys, no service call is made and an empty list is returned.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller;

import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentStatus;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.model.AttachmentStatusCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;

/**
 * Controller for fetching the current status of the currently cached attachments.
 */
public class AttachmentStatusFetchController {
    private final AttachmentStatusCache attachmentStatusCache;
    private final ChatServiceInternal chatServiceInternal;

    @Inject
    public AttachmentStatusFetchController(AttachmentStatusCache attachmentStatusCache, ChatServiceInternal chatServiceInternal) {
        this.attachmentStatusCache = attachmentStatusCache;
        this.chatServiceInternal = chatServiceInternal;
    }

    /**
     * Fetches the status of all current attachments.
     * @return the fetched attachments statuses
     */
    public Collection<AttachmentStatus> fetchAttachmentStatues() {
        // The key set is read again on every call rather than stored, so keys that
        // AttachmentStatusResultController has removed drop out of the next request.
        Set<String> attachmentKeys = attachmentStatusCache.getAttachmentKeys();
        if (attachmentKeys.isEmpty()) {
            // Returning early skips the service call for an empty key list, and the poller treats
            // this empty result as its signal to stop.
            return Collections.emptyList();
        }

        // The keys are copied into a new ArrayList, so the service gets its own list instead of a
        // reference to the cache's set.
        return chatServiceInternal.getAttachmentStatuses(new ArrayList<>(attachmentKeys));
    }
}
