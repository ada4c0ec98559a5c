package com.privivio.sitaware.mobile.common.admin.core.settings.fft;

/**
 * Contains two possible modes of dismounted service - MOUNTED and DISMOUNTED.
 */
public enum DismountedState {
    MOUNTED,
    /**
     * DISMOUNTED is the default value of FftClientSettings.DISMOUNTED_STATE.
     */
    DISMOUNTED;
}
