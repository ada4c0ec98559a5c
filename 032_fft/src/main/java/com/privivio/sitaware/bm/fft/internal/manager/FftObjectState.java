package com.privivio.sitaware.bm.fft.internal.manager;

import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;

/**
 * Used to determine whether an FFT track has been updated. Storing a snapshot of a given
 * FFTApp GIS Object.
 */
class FftObjectState {
    /**
     * Snapshot fields are compared later to detect whether a track changed between updates.
     */
    final Object id;
    final String vehicleId;
    final String[] callSigns;
    final String[] mountedCallSigns;
    final boolean isActive;

    /**
     * Requires a track with track information; both are dereferenced without null checks.
     */
    FftObjectState(FftAppGisObject fftObject) {
        this.id = fftObject.getId();
        this.vehicleId = fftObject.getObject().getTrackInformation().getVehicleId();
        this.callSigns = fftObject.getObject().getTrackInformation().getCallSigns();
        this.mountedCallSigns = fftObject.getObject().getTrackInformation().getMountedCallSigns();
        this.isActive = fftObject.isActive();
    }
}
