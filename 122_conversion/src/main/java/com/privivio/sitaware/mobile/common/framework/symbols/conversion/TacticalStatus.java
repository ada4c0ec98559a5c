package com.privivio.sitaware.mobile.common.framework.symbols.conversion;

/**
 * Tactical status attribute, used by fft symbols.
 */
public class TacticalStatus {
    /**
     * Values stored as a symbol's tactical status. In these files, CAPTURED is produced only by
     * TrackConverter.
     */
    public static final Integer NOT_SET = 0;
    public static final Integer IN_CONTACT = 1;
    public static final Integer CAPTURED = 2;

    private TacticalStatus() {
        //private constructor to hide public implicit
    }
}
