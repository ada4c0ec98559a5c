package com.privivio.sitaware.tactical.comms.service.position;

/**
 * Status of the position that the {@link PositionService} reports.
 */
public enum PositionStatus {
    /**
     * No position device is connected.
     */
    NO_CONNECTION,
    /**
     * A device is connected but has no fix.
     */
    NO_FIX,
    /**
     * A position fix is available.
     */
    FIX_AVAILABLE
}
