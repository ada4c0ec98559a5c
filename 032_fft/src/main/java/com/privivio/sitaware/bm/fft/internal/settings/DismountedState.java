package com.privivio.sitaware.bm.fft.internal.settings;

/**
 * State of the mounted mode in FFT Application.
 * <p>
 * This mode will be responsible for mounted or dismounted mode of working.
 */
public enum DismountedState {

    /**
     * DISMOUNTED is the default of the DISMOUNTED_STATE user setting.
     */
    MOUNTED,
    DISMOUNTED;
}
