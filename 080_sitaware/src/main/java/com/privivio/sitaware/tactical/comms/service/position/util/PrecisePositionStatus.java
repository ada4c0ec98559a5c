package com.privivio.sitaware.tactical.comms.service.position.util;

/**
 * Position status refined by the accuracy of the fix, as shown on the status page.
 */
public enum PrecisePositionStatus {
    NO_CONNECTION,
    NO_FIX,
    TEMPORARY_LOSS,
    POOR,
    GOOD,
    UNKNOWN
}
