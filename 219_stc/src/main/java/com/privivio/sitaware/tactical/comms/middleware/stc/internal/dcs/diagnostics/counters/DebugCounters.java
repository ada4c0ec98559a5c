package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.diagnostics.counters;

/**
 * Holds the debug counter that the fragment code bumps when its debug flag is set.
 */
public final class DebugCounters {

    public static int counter;

    private DebugCounters() {
    }
}
