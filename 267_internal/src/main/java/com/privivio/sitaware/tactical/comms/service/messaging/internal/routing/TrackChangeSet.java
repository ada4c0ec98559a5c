/*
 * Data holder for one batch of track changes, with one package-visible field per
 * TrackChangeListener event kind, read directly by callers.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.google.common.collect.MapDifference;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import java.util.List;
import java.util.Map;

/**
 * Class representing a set of results from track changes.
 *
 */
class TrackChangeSet {
    List<Track> newTracks;
    Map<Track, List<Integer>> missionMemberships;
    Map<Track, List<String>> callsignsByTrack;
    Map<String, List<String>> chatRoomParticipants;
    List<Track> vehicleIdsChanged;
    List<Track> organizationsAdded;
    /**
     * Not set by the constructor; stays null until setCallsignChatRoomChanges is called.
     */
    MapDifference<String, String[]> callsignChatRoomChanges;

    /**
     * Create new TrackChangeSet object and save all the provided data.
     */
    public TrackChangeSet(List<Track> newTracks, Map<Track, List<Integer>> missinMembershipAdded,
            Map<Track, List<String>> callsignsAddedToTrack, Map<String, List<String>> chatRoomParticipantsAdded, List<Track> vehicleIdsChanged, List<Track> organizationAdded) {
        // Stores each given collection by reference, so later changes to the caller's collections
        // show through here.
        this.newTracks = newTracks;
        // Mission memberships added, keyed by the track that gained them.
        this.missionMemberships = missinMembershipAdded;
        // Callsigns added, keyed by track.
        this.callsignsByTrack = callsignsAddedToTrack;
        this.chatRoomParticipants = chatRoomParticipantsAdded;
        this.vehicleIdsChanged = vehicleIdsChanged;
        this.organizationsAdded = organizationAdded;
    }

    public void setCallsignChatRoomChanges(MapDifference<String, String[]> callsignChatRoomChanges) {
        this.callsignChatRoomChanges = callsignChatRoomChanges;
    }
}
