package com.privivio.sitaware.mobile.common.services.chathfservice.internal.model;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The keys of the HF attachments whose download status is being followed.
 */
@Singleton
public class AttachmentStatusCache {

    private final Set<String> attachmentKeys = ConcurrentHashMap.newKeySet();

    @Inject
    public AttachmentStatusCache() {
    }

    public void addAttachmentKey(String attachmentKey) {
        attachmentKeys.add(attachmentKey);
    }

    public void removeAttachmentKey(String attachmentKey) {
        attachmentKeys.remove(attachmentKey);
    }

    public boolean hasAttachmentKeys() {
        return !attachmentKeys.isEmpty();
    }

    /**
     * @return a copy of the followed keys
     */
    public Set<String> getAttachmentKeys() {
        return new HashSet<>(attachmentKeys);
    }
}
