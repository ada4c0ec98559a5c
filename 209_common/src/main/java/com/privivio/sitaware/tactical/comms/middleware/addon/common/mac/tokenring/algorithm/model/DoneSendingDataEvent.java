/*
 * Carries the total number of bytes a finished send produced, as an algorithm event whose type is
 * always OwnEvent.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * Fired when the client is done sending data.
 */
public class DoneSendingDataEvent implements AlgorithmEvent {

    private final int totalBytes;

    public DoneSendingDataEvent(final int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    @Override
    public EventType getEventType() {
        return EventType.OwnEvent;
    }
}
