/*
 * Callback contract for position changes: one method takes a single position with its track, the
 * other takes a batch of position-and-track pairs.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3.PositionAndTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.Collection;

public interface TrackPositionListener {

    void onPositionChanged(TrackPosition position, Track track);

    void onPositionsChanged(Collection<PositionAndTrack> positions);
}
