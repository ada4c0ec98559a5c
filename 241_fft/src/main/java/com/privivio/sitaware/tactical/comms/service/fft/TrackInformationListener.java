package com.privivio.sitaware.tactical.comms.service.fft;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Registered through LocalFftService.addTrackInformationListener. The callback carries no state.
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public interface TrackInformationListener {

    /**
     * Method that is called when the clients ownTrackInformation has been updated, and is recommended to call
     * {@link LocalFftService#getOwnTrackInformation()} to get the correct state of the ownTrackInformation.
     */
    @Deprecated
    void trackInformationUpdated();

}
