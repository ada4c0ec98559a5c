/*
 * Maps dismounted data between REST and SOAP forms: a bare vehicle track id becomes a Track
 * holding only that id, and a SOAP DismountedState becomes the same-named REST DTO.
 */
package com.privivio.sitaware.tactical.comms.service.dismounted.rest.converter;

import com.privivio.sitaware.tactical.comms.service.dismounted.rest.dto.DismountedState;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

public class DismountedModelConverter {

    /**
     * Convert REST parameter to SOAP data type
     */
    public Track convertVehicleTrackId(long vehicleTrackId) {
        Track track = new Track();
        track.setId(vehicleTrackId);
        return track;
    }
    
    public DismountedState convertDismountedState(com.privivio.sitaware.tactical.comms.service.dismounted.DismountedState dismountedState) {
        // Only the mounted flag and mounted track id are copied; a null argument throws
        // NullPointerException here.
        return new DismountedState(dismountedState.isMounted(), dismountedState.getMountedTrackId());
    }
    
}
