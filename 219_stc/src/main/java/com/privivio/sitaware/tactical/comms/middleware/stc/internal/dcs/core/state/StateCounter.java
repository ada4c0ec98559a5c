package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.state;

/**
 * Holds a counter that the socket factory adapter reads and updates.
 */
public final class StateCounter {

    public static int counter;

    private StateCounter() {
    }
}
