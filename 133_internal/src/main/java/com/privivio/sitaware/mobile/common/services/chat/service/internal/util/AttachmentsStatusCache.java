/*
 * Tracks attachments in progress, keyed by attachment reference, as one singleton. Every method is
 * synchronized on the instance, so puts, removals and snapshots never interleave.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Cache for chat message attachments. Used to store attachments in progress
 */
@Singleton
public class AttachmentsStatusCache {

    /**
     * Holds one attachment per reference. Putting an existing reference replaces the earlier
     * attachment.
     */
    private final Map<String, Attachment> attachments;

    @Inject
    public AttachmentsStatusCache() {
        this.attachments = new HashMap<>();
    }

    public synchronized void putAttachment(String attachmentRef, Attachment attachment){
        attachments.put(attachmentRef, attachment);
    }

    public synchronized void removeAttachment(String attachmentRef){
        attachments.remove(attachmentRef);
    }

    public synchronized Collection<Attachment> getAttachments(){
        // Returns a copy of the values, so callers can iterate it while other threads change the
        // cache.
        return new ArrayList<>(attachments.values());
    }
}
