/*
 * Holds what is queued for one recipient key: a set of message ids and an id-to-Message map, a
 * flag for adding own position, and a recipient and transmission id that stay null until their
 * setters run.
 */
package com.privivio.sitaware.bm.hotbutton.internal;

import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds the messages and transport details for a single recipient.
 */
class ContentToTransport {
    /**
     * The getter returns this same set, so callers fill it in place rather than through a setter.
     */
    private final Set<String> messageIdsToSend = new HashSet<>();
    /**
     * Also returned as the live map, shared with whoever calls getMessageMap.
     */
    private final Map<String,Message> messageMap = new HashMap<>();
    private boolean includeOwnPosition;
    private Recipient recipient = null;
    private Long transmissionId = null;
    private final String recipientKey;
    /**
     * Fixed at construction; only the recipient, transmission id and position flag can change
     * later.
     */
    private final boolean requiresDisconnect;

    ContentToTransport(String recipientKey, boolean requiresDisconnect) {
        this.recipientKey = recipientKey;
        this.requiresDisconnect = requiresDisconnect;
    }

    public void setIncludeOwnPosition(boolean includeOwnPosition) {
        this.includeOwnPosition = includeOwnPosition;
    }

    public void setRecipient(Recipient recipient) {
        this.recipient = recipient;
    }

    public void setTransmissionId(Long transmissionId) {
        this.transmissionId = transmissionId;
    }

    public String getRecipientKey() {
        return recipientKey;
    }

    public boolean isRequiresDisconnect() {
        return requiresDisconnect;
    }

    public Set<String> getMessageIdsToSend() {
        return messageIdsToSend;
    }

    public Map<String, Message> getMessageMap() {
        return messageMap;
    }

    public boolean isIncludeOwnPosition() {
        return includeOwnPosition;
    }

    public Recipient getRecipient() {
        return recipient;
    }

    public Long getTransmissionId() {
        return transmissionId;
    }
}
