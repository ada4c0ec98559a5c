/*
 * Holds a track position together with its track and the list of missions the position is to be
 * written to, as three final references with getters. Instances are made through the
 * package-visible constructor, whose ConstructorMarker argument only selects that overload before
 * delegating to the private one; the marker's value is never read, so callers may pass null. The
 * mission list is stored as given, so later changes to it by the caller show through
 * getMissionIds.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.List;

class PositionMissionResult {

    private final TrackPosition position;
    private final List<MissionId> missionIds;

    private final Track track;

    private PositionMissionResult(TrackPosition position, List<MissionId> missionIds, Track track) {
        this.position = position;
        this.missionIds = missionIds;
        this.track = track;
    }

    public TrackPosition getPosition() {
        return position;
    }

    public List<MissionId> getMissionIds() {
        return missionIds;
    }

    public Track getTrack() { return track; }

    @Override
    public String toString() {
        return "PositionMissionResult{" +
                "position=" + position +
                ", missionIds=" + missionIds +
                '}';
    }

    PositionMissionResult(TrackPosition position, List<MissionId> missionIds, Track track, ConstructorMarker marker) {
        this(position, missionIds, track);
    }
}
