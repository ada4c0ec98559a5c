/*
 * Pairs a Track with a TrackPosition. Both fields are final and set once by the constructor, and
 * the pair has value-based equality, so pairs can be compared or used as keys in hash-based
 * collections.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3;

import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.Objects;

/**
 * Data object class representing a position and track {@link Track} object.
 */
public class PositionAndTrack {
    private final Track track;
    private final TrackPosition position;

    /**
     * Either argument may be null, because equals, hashCode and toString all tolerate null fields.
     */
    public PositionAndTrack(Track track, TrackPosition position) {
        this.track = track;
        this.position = position;
    }

    public Track getTrack() {
        return track;
    }

    public TrackPosition getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "PositionAndTrack{" +
                "track=" + track +
                ", position=" + position +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // plain PositionAndTrack, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PositionAndTrack that = (PositionAndTrack) o;
        return Objects.equals(track, that.track) &&
                Objects.equals(position, that.position);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal pairs get equal hash codes.
        return Objects.hash(track, position);
    }
}
