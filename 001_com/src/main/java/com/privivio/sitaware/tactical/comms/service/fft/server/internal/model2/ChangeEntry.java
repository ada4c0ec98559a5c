package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2;

/**
 * Class pairing a changed TrackAndPosition to the type of change.
 */
class ChangeEntry {
    /**
     * The change type selects which object's primary key orders the entry and feeds the token: the
     * position for POSITION_CHANGE, the track otherwise.
     */
    private final TrackAndPosition trackAndPosition;
    private final ModelConverter.ChangeType changeType;

    /**
     * Creates a new instance of a change where the track (and potentially the position) has been changed. The
     * constructor takes the type of change that has taken place in order to support that the position update
     * may not have initiated the change.
     *
     * @param trackAndPosition A TrackAndPosition information container containing all objects associated with
     *                         the update.
     * @param changeType The type of change that has taken place.
     */
    public ChangeEntry(final TrackAndPosition trackAndPosition, final ModelConverter.ChangeType changeType) {
        // Stored as given; ChangeComparator reads the position of a POSITION_CHANGE entry, so that
        // entry needs a non-null position.
        this.trackAndPosition = trackAndPosition;
        this.changeType = changeType;
    }

    /**
     * Returns the track where a change has taken place.
     * @return A TrackAndPosition information container containing all objects associated with
     *                         the update.
     */
    public TrackAndPosition getTrackAndPosition() {
        return trackAndPosition;
    }

    /**
     * @return The type of change that has taken place.
     */
    public ModelConverter.ChangeType getChangeType() {
        return changeType;
    }
}
