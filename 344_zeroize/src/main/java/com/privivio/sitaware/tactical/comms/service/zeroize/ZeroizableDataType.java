package com.privivio.sitaware.tactical.comms.service.zeroize;

/**
 * The kinds of data that can be zeroized.
 */
public enum ZeroizableDataType {
    FFT,
    SIT,
    UNIT;

    /**
     * @param value the name of a data type, as toString gives it
     * @return the data type of that name
     */
    public static ZeroizableDataType fromValue(String value) {
        return valueOf(value);
    }
}
