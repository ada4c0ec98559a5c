/*
 * Pairs a track id with its DCS object, so the position mapper can key each record by track id and
 * read position and version from the object.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.Objects;
import java.util.UUID;

/**
 * A TrackRecord pairs a track id with an FftDcsObject. It is used as the object container for the position
 * search mapper.
 */

public class TrackRecord {

    private final UUID trackId;
    private final FftDcsObject dcsObject;

    public TrackRecord(final UUID trackId, final FftDcsObject dcsObject) {
        this.trackId = trackId;
        this.dcsObject = dcsObject;
    }

    public UUID getTrackId() {
        return trackId;
    }

    public FftDcsObject getDcsObject() {
        return dcsObject;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final TrackRecord that = (TrackRecord) obj;

        // The DCS object of this record is dereferenced directly, so equals throws if it is null,
        // while the track id may be null.
        return Objects.equals(this.trackId, that.trackId) && this.dcsObject.equals(that.dcsObject);
    }

    @Override
    public int hashCode() {
        return Objects.hash(trackId, dcsObject);
    }
}
