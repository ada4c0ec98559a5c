/*
 * Contract for a source of extra track information: callers read the current value with
 * getAdditionalInformation and register listeners to hear when it changes.
 */
package com.privivio.sitaware.tactical.comms.service.fft.extension;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;

@JapiAnnotations.SDKUsersImplement
@Deprecated
public interface AdditionalTrackInformationProvider {
    
    @Deprecated
    TrackInformation getAdditionalInformation();
    
    @Deprecated
    void addListener(AdditionalTrackInformationListener listener);
    
    @Deprecated
    void removeListener(AdditionalTrackInformationListener listener);

}
