/*
 * Holds two mutable message lists, matched and unmatched, which callers fill through the getters,
 * plus a flag fixed at construction.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.ccm;

import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds messages split into a matched and an unmatched list.
 *
 */
public class MessagePartition {

    private final List<MessageDcsObject> matched = new LinkedList<>();
    private final List<MessageDcsObject> unmatched = new LinkedList<>();
    /**
     * CcmAttachmentConverter.partitionMessages sets this from its sensitive argument.
     */
    private final boolean hasBeenFiltered;

    public MessagePartition(boolean hasBeenFiltered) {
        this.hasBeenFiltered = hasBeenFiltered;
    }

    public List<MessageDcsObject> getMatched() {
        return matched;
    }

    public List<MessageDcsObject> getUnmatched() {
        return unmatched;
    }

    public boolean isFiltered() {
        return hasBeenFiltered;
    }
}
