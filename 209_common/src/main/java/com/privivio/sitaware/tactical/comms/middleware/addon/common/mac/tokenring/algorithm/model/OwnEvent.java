package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * Token ring library specific events, other than time-outs and received
 * messages.
 */
public enum OwnEvent implements AlgorithmEvent {
    /**
     * Received data event that also is an implicit ACK.
     */
    ImplicitAckData;

    /**
     * This is classified as an own event, not as a timer timeout or a received message.
     */
    @Override
    public EventType getEventType() {
        return EventType.OwnEvent;
    }
}
