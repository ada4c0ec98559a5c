package com.privivio.sitaware.bm.admin.sfa.core.settings.fft;

/**
 * The mounted or dismounted setting
 */
public enum DismountedState {
    /**
     * DISMOUNTED is the default of FftClientSettings.DISMOUNTED_STATE.
     */
    MOUNTED,
    DISMOUNTED;
}
