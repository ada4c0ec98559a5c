package com.privivio.sitaware.admin.core.api.model.sse.constants;

/**
 * The minimum rate 5 stays below the maximum rate 30.
 */
public class FftConstants {
    /**
     * Default values for minimum and maximum rates for own position messages.
     */
    public static final int DEFAULT_MIN_OWN_POSITION_REFRESH_RATE = 5;
    public static final int DEFAULT_MAX_OWN_POSITION_REFRESH_RATE = 30;

    //  Fft default sending rate for modifying own position, expressed in meters.
    public static final int DEFAULT_OWN_POSITION_REFRESH_RATE_METERS = 50;
}
