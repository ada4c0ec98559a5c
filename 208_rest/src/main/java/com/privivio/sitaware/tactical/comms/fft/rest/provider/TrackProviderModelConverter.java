/*
 * Converts sets of tracks and track information received through the REST provider interface into
 * the matching service-layer provider types. Each public method walks its input set and passes
 * every element to a private per-element converter, collecting the results in a new HashSet. A
 * null set or null element maps to null. The converter holds no state.
 */
package com.privivio.sitaware.tactical.comms.fft.rest.provider;

import com.privivio.sitaware.tactical.comms.service.fft.rest.provider.ProvidedTrack;
import com.privivio.sitaware.tactical.comms.service.fft.rest.provider.ProvidedTrackInformation;

import java.util.HashSet;
import java.util.Set;

public class TrackProviderModelConverter {

    /**
     * Returns a new set. A null element adds a null entry, and converted tracks that are equal
     * merge, so the output can be smaller than the input.
     */
    public Set<com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrack> convertTracks(Set<ProvidedTrack> restTracks) {
        if (restTracks == null) {
            return null;
        }
        Set<com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrack> trackSet =
                new HashSet<com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrack>();
        for (ProvidedTrack restTrack : restTracks) {
            trackSet.add(convertTrack(restTrack));
        }
        return trackSet;
    }

    /**
     * Copies the track id, latitude, longitude and last update time. The service constructor takes
     * the position before the time, so the order here must follow that constructor.
     */
    private com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrack convertTrack(ProvidedTrack restTrack) {
        if (restTrack == null) {
            return null;
        }

        return new com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrack(
                restTrack.getTrackId(),
                restTrack.getLatitude(),
                restTrack.getLongitude(),
                restTrack.getLastUpdatedTime());
    }

    /**
     * Same pattern as convertTracks, applied to track information. It returns a new set, null
     * elements become null entries, and equal results merge.
     */
    public Set<com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrackInformation>
    convertTrackInformations(Set<ProvidedTrackInformation> restTrackInformations) {
        if (restTrackInformations == null) {
            return null;
        }

        Set<com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrackInformation> informationSet =
                new HashSet<com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrackInformation>();
        for (ProvidedTrackInformation restTrackInfo : restTrackInformations) {
            informationSet.add(convertTrackInfo(restTrackInfo));
        }
        return informationSet;

    }

    /**
     * Copies the eight fields positionally into the service constructor, ending with the
     * own-organisation flag read through isOwnOrganisation.
     */
    private com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrackInformation convertTrackInfo(ProvidedTrackInformation restTrackInfo) {
        if (restTrackInfo == null) {
            return null;
        }
        return new com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrackInformation(restTrackInfo.getTrackId(),
                restTrackInfo.getVehicleId(),
                restTrackInfo.getCallSigns(),
                restTrackInfo.getCustomAttributes(),
                restTrackInfo.getLastUpdatedTime(),
                restTrackInfo.getSymbolCode(),
                restTrackInfo.getSubSymbolCode(),
                restTrackInfo.isOwnOrganisation());

    }
}
