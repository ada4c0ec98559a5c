package com.privivio.sitaware.tactical.comms.service.fft;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Collection;

/**
 * In-process counterpart of FftService, with the same operations and documented behaviour but
 * without the JAX-WS annotations. That means no operation or part names are fixed here, and Java
 * names may change without affecting remote callers.
 */
@JapiAnnotations.SDKProvidedService
@Deprecated
public interface LocalFftService {

    /**
     * Returns all tracks belonging to the specified missions known to the server.
     * This includes all tracks known to the server, but not tracks known by the client.
     *
     * @param missionIds the ids of the missions that tracks should be retrieved for
     *
     * @return tracks matching the specified missions
     */
    @Deprecated
    TrackSet getAllTracksBelongingToMissions(final int[] missionIds);

    /**
     * Returns all tracks belonging to the specified missions known to the server and optionally the client.
     *
     * @param missionIds           the ids of the missions that tracks should be retrieved for
     * @return tracks matching the specified missions and optionally including client tracks
     */
    @Deprecated
    TrackSet getAllTracksBelongingToMissionsIncludingOwn(
            int[] missionIds);

    /**
     * Returns track information for the specified missions known to the server that has been updated since the given
     * timestamp. Will return track information updated, created and deleted since the given timestamp.
     *
     * @param lastRequestTimestamp timestamp to collect data from
     * @param missionIds           the ids of the missions that tracks should be retrieved for
     *
     * @return tracks matching the specified missions
     */
    @Deprecated
    TrackSet getUpdatedTracksAfterTokenBelongingToMissions(final int[] missionIds,
                                                           final long lastRequestTimestamp);

    /**
     * Returns track information for the specified missions known to the server and optionally the client that has been
     * updated since the given timestamp. Will return track information updated, created and deleted since the given timestamp.
     *
     * @param lastRequestTimestamp timestamp to collect data from
     * @param missionIds           the ids of the missions that tracks should be retrieved for
     * @return tracks matching the specified missions and optionally including client tracks
     */
    @Deprecated
    TrackSet getUpdatedTracksAfterTokenBelongingToMissionsIncludingOwn(
            int[] missionIds,
            long lastRequestTimestamp);

    /**
     * Returns track information for the specified missions that has been updated since the given timestamp. Only
     * returns track information updated and added since the given timestamp.
     *
     * @param lastRequestTimestamp timestamp to collect data from
     * @param missionIds           the ids of the missions that tracks should be retrieved for
     *
     * @return tracks information matching the specified missions
     */
    @Deprecated
    TrackSet getUpdatedTrackInformationBelongingToMissions(final int[] missionIds,
                                                           final long lastRequestTimestamp);

    /**
     * Returns all track information for the specified missions.
     *
     * @param missionIds the ids of the missions that tracks should be retrieved for
     * @return tracks information matching the specified missions
     */
    @Deprecated
    TrackSet getAllTrackInformationBelongingToMissions(final int[] missionIds);

    /**
     * Returns all track information for the specified missions and optionally the client, bundled together with the
     * tracks it represents.
     * Only returns track information updated and added since the given timestamp.
     *
     * @param lastRequestTimestamp timestamp to collect data from
     * @param missionIds           the ids of the missions that tracks should be retrieved for
     *
     * @return tracks information matching the specified missions
     */
    @Deprecated
    TrackSet getUpdatedTrackInformationBelongingToMissionsIncludingOwn(final int[] missionIds,
                                                                       final long lastRequestTimestamp);

    /**
     * Returns all track information for the specified missions and optionally the client, bundled together with the
     * tracks it represents.
     *
     * @param missionIds           the ids of the missions that tracks should be retrieved for
     *
     * @return tracks information matching the specified missions
     */
    @Deprecated
    TrackSet getAllTrackInformationBelongingToMissionsIncludingOwn(final int[] missionIds);

    /**
     * Sets the TrackInformation for the tracks(s) that have a matching call sign. For any client tracks where the
     * call sign doesn't already exist, a new track will be created both in the server and the client.
     *
     * @param callSign         of the clients own tracks or the tracks that the client is mounted on
     * @param trackInformation update to track information
     */
    @Deprecated
    void setClientOwnTrackInformation(String callSign, TrackInformation trackInformation);

    /**
     * Removes all call signs that match the call sign from the client tracks, when there is only one callsign left for
     * the track the track will be removed. The track that is removed is the one that matches the removed callsign. If
     * the track has more than one call sign and the call sign to be removed matches the masterTrackCallsign, a new
     * random call sign will be picked form the existing call sings and the old call sign will be deleted.
     *
     * @param callSign of the clients own tracks or the track that the client is mounted on
     */
    @Deprecated
    void removeClientOwnTrackInformation(final String callSign);


    /**
     * Returns the missions supported by this FFT service.
     *
     * @return FftMissions
     */
    @Deprecated
    Collection<FftMission> getSupportedMissions();

    /**
     * Returns the clients own tracks. If there are several they will all be returned together, and the definition of
     * own tracks is described in {@link #setClientOwnTrackInformation(String, TrackInformation)}.
     *
     * @return client's own tracks position
     */
    @Deprecated
    Track getOwnTrack();

    /**
     * Initiates a resend and storing of the track, ensuring that it has the newest data when accessed.
     *
     * @param forcedTrack track to be forced onto the remote server
     * @param missionIds the missionIds that the track should be included in, the missions must be a subset of current
     *                   supported missions
     */
    @Deprecated
    void forceTrackPositionUpdate(final TrackSet forcedTrack, final int[] missionIds);

    /**
     * @return the TrackInformation for this clients own tracks.
     */
    @Deprecated
    TrackInformation getOwnTrackInformation();

    /**
     * Used to update the ownTrackInformation for this client. This method does not affect the tracks in the server
     * directly. For that call {@link #setClientOwnTrackInformation(String, TrackInformation)}
     *
     * @param ownTrackInfo The new ownTrackInformation for this client
     */
    @Deprecated
    void updateOwnTrackInformation(TrackInformation ownTrackInfo);

    /**
     * Add a trackInformation listener to the local FFT service, fires when the clients trackInformation is updated.
     * @param trackInformationUpdateListener the track information listener
     */
    @Deprecated
    void addTrackInformationListener(TrackInformationListener trackInformationUpdateListener);

    /**
     * Sets the callSignAliases for the client.
     *
     * @param callSignAliases The aliases for the client's callSign
     */
    @Deprecated
    void setTrackAliases(String[] callSignAliases);

    /**
     * Remove the specified callSign aliases from client.
     *
     * @param callSignAliases The callSign aliases to remove
     */
    @Deprecated
    void removeTrackAliases(String[] callSignAliases);

    /**
     * Sets the organization for client's tracks.
     *
     * @param organization The organization the client belongs to.
     */
    @Deprecated
    void setTrackOrganization(String organization);

    /**
     * Remove the organization from client's tracks.
     *
     * @param organization The organization the client belongs to.
     */
    @Deprecated
    void removeTrackOrganization(String organization);

}
