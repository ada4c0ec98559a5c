/*
 * Gives every TrackChangeListener callback an empty body, so a subclass such as
 * MessagingTrackListener overrides only the events it handles.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.google.common.collect.MapDifference;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import java.util.List;

/**
 * Adapter for TrackChangeListener. All methods have an empty implementation.
 *
 */
public abstract class TrackChangeListenerAdapter implements TrackChangeListener {
    @Override
    public void onTracksAdded(List<Track> tracks) {
    }

    @Override
    public void onMissionMembershipChanged(Track track, List<Integer> missionMembershipAdded) {

    }

    @Override
    public void onCallsignsChanged(Track track, List<String> callsigns) {
    }

    @Override
    public void onChatRoomParticipantsChanged(String chatRoomName, List<String> participants) {
    }

    @Override
    public void onVehicleIdsChanged(Track track) {
    }

    @Override
    public void onOrganizationsChanged(Track track) {
    }

    /**
     * MessagingTrackListener does not override this callback, so callsign chat room changes reach
     * it as a no-op.
     */
    @Override
    public void onCallsignChatRoomChanged(MapDifference<String, String[]> callsignChatRoomChanges) {
    }

}
