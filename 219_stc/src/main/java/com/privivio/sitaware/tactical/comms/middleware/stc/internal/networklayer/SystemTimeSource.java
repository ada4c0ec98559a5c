/*
 * Supplies system wall-clock milliseconds and nanoTime, whose values are meaningful only as
 * differences, such as round-trip delays.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

class SystemTimeSource implements TimeSource {

    private SystemTimeSource() {
    }

    @Override
    public long getMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long getNanos() {
        return System.nanoTime();
    }

    /**
     * The marker is ignored, so null is accepted.
     */
    SystemTimeSource(ConstructorMarker marker) {
        this();
    }
}
