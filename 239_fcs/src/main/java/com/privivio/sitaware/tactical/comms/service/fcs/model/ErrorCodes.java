/*
 * Numbered error codes with a lookup from number to constant.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.model;

public enum ErrorCodes {
    UNKNOWN(1),
    UNKNOWN_FIRE_MISSION(2);

    int key;

    ErrorCodes(int key) {
        this.key = key;
    }

    /**
     * Linear scan over the constants, e.g. UNKNOWN.getErrorCode(2) gives UNKNOWN_FIRE_MISSION; an
     * unmatched key such as 7 yields UNKNOWN.
     */
    public ErrorCodes getErrorCode(int key) {
        for (ErrorCodes observationStatus : ErrorCodes.values()) {
            if (key == observationStatus.key)
                return observationStatus;
        }
        return UNKNOWN;
    }
}
