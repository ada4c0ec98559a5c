package com.privivio.sitaware.tactical.comms.service.fft.rest.provider;

import java.io.Serializable;
import java.util.Set;

/**
 * The body of a complete provided track set: the track information and the tracks of one provider, read from one
 * JSON object with the fields trackInformation and tracks.
 *
 * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
 */
@Deprecated
public class ProvidedTrackSet implements Serializable {
    private static final long serialVersionUID = 1L;

    private Set<ProvidedTrackInformation> trackInformation;
    private Set<ProvidedTrack> tracks;

    @Deprecated
    public ProvidedTrackSet() {
    }

    @Deprecated
    public Set<ProvidedTrackInformation> getTrackInformation() {
        return trackInformation;
    }

    @Deprecated
    public void setTrackInformation(Set<ProvidedTrackInformation> trackInformation) {
        this.trackInformation = trackInformation;
    }

    @Deprecated
    public Set<ProvidedTrack> getTracks() {
        return tracks;
    }

    @Deprecated
    public void setTracks(Set<ProvidedTrack> tracks) {
        this.tracks = tracks;
    }
}
