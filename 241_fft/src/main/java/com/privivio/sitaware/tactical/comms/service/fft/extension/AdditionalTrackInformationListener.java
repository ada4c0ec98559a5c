/*
 * Callback that notifyListeners invokes once per registered listener with the changed track
 * information.
 */
package com.privivio.sitaware.tactical.comms.service.fft.extension;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;

@Deprecated
@JapiAnnotations.SDKUsersImplement
public interface AdditionalTrackInformationListener {

    @Deprecated
    void additionalTackInfoChanged(TrackInformation trackInformation);

}
