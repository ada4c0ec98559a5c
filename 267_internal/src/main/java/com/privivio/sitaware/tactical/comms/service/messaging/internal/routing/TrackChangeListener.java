package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.google.common.collect.MapDifference;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import java.util.List;

/**
 * Interface for listeners who wants to follow changes on Tracks.
 *
 */
public interface TrackChangeListener {
    /**
     * Called when new tracks are added.
     *
     * @param tracks Tracks that has been added to the track registry.
     */
    void onTracksAdded(List<Track> tracks);

    /**
     * Called when the mission memberships of a track change.
     *
     * @param track Track whose mission memberships changed.
     * @param missionMembershipAdded mission membership added.
     */
    void onMissionMembershipChanged(Track track, List<Integer> missionMembershipAdded);

    /**
     * Called when new callsigns are added to the track.
     *
     * @param track    Track where the callsigns has changed
     * @param callsigns added callsigns.
     */
    void onCallsignsChanged(Track track, List<String> callsigns);

    /**
     * Called when the participants of a chat room change.
     *
     * @param chatRoomName Name of the chat room it concerns.
     * @param participants Participants of the chat room.
     */
    void onChatRoomParticipantsChanged(String chatRoomName, List<String> participants);

    /**
     * Called when the vehicleIds of tracks are changed.
     *
     * @param track Track that has been updated related to vehicle ids.
     */
    void onVehicleIdsChanged(Track track);

    /**
     * Called when the organizations of tracks are changed.
     *
     * @param track Track that has been updated related to organizations.
     */
    void onOrganizationsChanged(Track track);

    /**
     * Called to notify which callsigns have changed their staticUser/ChatRoom
     *
     * @param callsignChatRoomChanges  The callsigns that have changed staticUser/ChatRoom
     */
    void onCallsignChatRoomChanged(MapDifference<String, String[]> callsignChatRoomChanges);

}
