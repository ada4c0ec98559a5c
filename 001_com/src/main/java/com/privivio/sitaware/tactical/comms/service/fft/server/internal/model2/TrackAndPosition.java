package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2;

import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchObject;

/**
 * Class containing both the track and the position search objects for a track.
 */
public class TrackAndPosition {

    private final SearchObject track;
    private final SearchObject position;

    /**
     * Creates a new instance with the provided track details and corresponding position.
     *
     * @param track The track information.
     * @param position The position information.
     */
    public TrackAndPosition(final SearchObject track, final SearchObject position) {
        // Both references are stored as given; ModelConverter reads the version of the position of
        // every entry it converts, so a null position fails there.
        this.track = track;
        this.position = position;
    }

    public SearchObject getTrack() {
        return track;
    }

    public SearchObject getPosition() {
        return position;
    }
}
