/*
 * Holds an immutable bandwidth figure with an isDefault flag; SocketEventListener progress
 * callbacks receive it.
 */
package com.privivio.sitaware.tactical.comms.middleware.ccm;

public class Bandwidth {

    private final int currentBandwidth;
    private final boolean isDefault;

    public Bandwidth(int currentBandwidth, boolean isDefault) {
        this.currentBandwidth = currentBandwidth;
        this.isDefault = isDefault;
    }

    public int getBandwidth() {
        return currentBandwidth;
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public String toString() {
        // The isDefault flag is left out, so two values that differ only in that flag print the
        // same.
        return "Bandwidth{" +
                "currentBandwidth=" + currentBandwidth +
                '}';
    }
}
