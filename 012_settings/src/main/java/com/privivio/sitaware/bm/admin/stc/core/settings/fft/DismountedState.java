package com.privivio.sitaware.bm.admin.stc.core.settings.fft;

/**
 * Represents the Dismounted state.
 */
public enum DismountedState {

    /**
     * DISMOUNTED is the default of DismountedServiceSettings.DISMOUNTED_STATE.
     */
    MOUNTED, DISMOUNTED;
}
