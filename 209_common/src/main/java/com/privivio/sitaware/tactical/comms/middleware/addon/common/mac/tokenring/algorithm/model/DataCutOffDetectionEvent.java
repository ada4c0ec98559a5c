package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 *
 * Events from the data cut off detection used to stop sending data from the
 * current client if we see other nodes sending data when we shouldn't.
 *
 */
public enum DataCutOffDetectionEvent implements AlgorithmEvent {
    /**
     * We have started receiving data and should stop sending data
     */
    CutOffStarted,
    /**
     * We are done sending our data
     */
    CutOffFinished,
    /**
     * The expected amount of data to be received timed out before all data was received.
     */
    CutOffTimedOut;

    /**
     * All three cut-off events, CutOffTimedOut included, are reported as own events and never as
     * timer timeouts.
     */
    @Override
    public EventType getEventType() {
        return EventType.OwnEvent;
    }
}
