package com.privivio.sitaware.tactical.comms.service.fft;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Collection;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * The web service name "Fft", the targetNamespace, each operationName and each WebParam name make
 * up the published contract. Renaming a Java method or parameter leaves the wire form unchanged,
 * but changing an annotation value breaks existing callers.
 */
@JapiAnnotations.SDKProvidedService
@Deprecated
@WebService(
        name = "Fft",
        targetNamespace = "http://fft.server.example"
)
public interface FftService {

    /**
     * Returns all tracks belonging to the specified missions known to the server.
     * This includes all tracks known to the server, but not tracks known by the client.
     *
     * @param missionIds the ids of the missions that tracks should be retrieved for
     *
     * @return tracks matching the specified missions
     */
    @WebMethod(operationName = "getAllTracksBelongingToMissions")
    @Deprecated
    TrackSet getAllTracksBelongingToMissions(
            @WebParam(name = "missionIds", mode = WebParam.Mode.IN) final int[] missionIds);

    /**
     * Returns all tracks belonging to the specified missions known to the server and optionally the client.
     *
     * @param missionIds           the ids of the missions that tracks should be retrieved for
     *
     * @return tracks matching the specified missions and optionally including client tracks
     */
    @WebMethod(operationName = "getAllTracksBelongingToMissionsIncludingOwn")
    @Deprecated
    TrackSet getAllTracksBelongingToMissionsIncludingOwn(
            @WebParam(name = "missionIds", mode = WebParam.Mode.IN) final int[] missionIds);

    /**
     * Returns track information for the specified missions known to the server that has been updated since the given
     * timestamp. Will return track information updated, created and deleted since the given timestamp.
     *
     * @param lastRequestTimestamp timestamp to collect data from
     * @param missionIds           the ids of the missions that tracks should be retrieved for
     *
     * @return tracks matching the specified missions
     */
    @WebMethod(operationName = "getUpdatedTracksAfterTokenBelongingToMissions")
    @Deprecated
    TrackSet getUpdatedTracksAfterTokenBelongingToMissions(
            @WebParam(name = "missionIds", mode = WebParam.Mode.IN) final int[] missionIds,
            @WebParam(name = "token", mode = WebParam.Mode.IN) final long lastRequestTimestamp);

    /**
     * Returns track information for the specified missions known to the server and optionally the client that has been
     * updated since the given timestamp. Will return track information updated, created and deleted since the given timestamp.
     *
     * @param lastRequestTimestamp timestamp to collect data from
     * @param missionIds           the ids of the missions that tracks should be retrieved for
     * @return tracks matching the specified missions and optionally including client tracks
     */
    @WebMethod(operationName = "getUpdatedTracksAfterTokenBelongingToMissionsIncludingOwn")
    @Deprecated
    TrackSet getUpdatedTracksAfterTokenBelongingToMissionsIncludingOwn(
            @WebParam(name = "missionIds", mode = WebParam.Mode.IN) final int[] missionIds,
            @WebParam(name = "token", mode = WebParam.Mode.IN) final long lastRequestTimestamp);

    /**
     * Returns track information for the specified missions that has been updated since the given timestamp. Only
     * returns track information updated and added since the given timestamp.
     *
     * @param lastRequestTimestamp timestamp to collect data from
     * @param missionIds           the ids of the missions that tracks should be retrieved for
     *
     * @return tracks information matching the specified missions
     */
    @WebMethod(operationName = "getUpdatedTrackInformationBelongingToMissions")
    @Deprecated
    TrackSet getUpdatedTrackInformationBelongingToMissions(
            @WebParam(name = "missionIds", mode = WebParam.Mode.IN) final int[] missionIds,
            @WebParam(name = "token", mode = WebParam.Mode.IN) final long lastRequestTimestamp);

    /**
     * Returns all track information for the specified missions.
     *
     * @param missionIds the ids of the missions that tracks should be retrieved for
     * @return tracks information matching the specified missions
     */
    @WebMethod(operationName = "getAllTrackInformationBelongingToMissions")
    @Deprecated
    TrackSet getAllTrackInformationBelongingToMissions(
            @WebParam(name = "missionIds", mode = WebParam.Mode.IN) final int[] missionIds);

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
    @WebMethod(operationName = "getUpdatedTrackInformationBelongingToMissionsIncludingOwn")
    @Deprecated
    TrackSet getUpdatedTrackInformationBelongingToMissionsIncludingOwn(
            @WebParam(name = "missionIds", mode = WebParam.Mode.IN) final int[] missionIds,
            @WebParam(name = "token", mode = WebParam.Mode.IN) final long lastRequestTimestamp);

    /**
     * Returns all track information for the specified missions and optionally the client, bundled together with the
     * tracks it represents.
     *
     * @param missionIds           the ids of the missions that tracks should be retrieved for
     *
     * @return tracks information matching the specified missions
     */
    @WebMethod(operationName = "getAllTrackInformationBelongingToMissionsIncludingOwn")
    @Deprecated
    TrackSet getAllTrackInformationBelongingToMissionsIncludingOwn(
            @WebParam(name = "missionIds", mode = WebParam.Mode.IN) final int[] missionIds);

    /**
     * Sets the TrackInformation for the tracks(s) that have a matching call sign. For any client tracks where the
     * call sign doesn't already exist, a new track will be created both in the server and the client.
     *
     * @param callSign         of the clients own tracks or the tracks that the client is mounted on
     * @param trackInformation update to track information
     */
    @WebMethod(operationName = "setClientOwnTrackInformation")
    @Deprecated
    void setClientOwnTrackInformation(
            @WebParam(name = "callSign", mode = WebParam.Mode.IN) final String callSign,
            @WebParam(name = "trackInformation", mode = WebParam.Mode.IN) final TrackInformation trackInformation);

    /**
     * Removes all call signs that match the call sign from the client tracks, when there is only one callsign left for
     * the track the track will be removed. The track that is removed is the one that matches the removed callsign. If
     * the track has more than one call sign and the call sign to be removed matches the masterTrackCallsign, a new
     * random call sign will be picked form the existing call sings and the old call sign will be deleted.
     *
     * @param callSign of the clients own tracks or the track that the client is mounted on
     */
    @WebMethod(operationName = "removeClientOwnTrackInformation")
    @Deprecated
    void removeClientOwnTrackInformation(
            @WebParam(name = "callSign", mode = WebParam.Mode.IN) final String callSign);


    /**
     * Returns the missions supported by this FFT service.
     *
     * @return FftMissions
     */
    @WebMethod(operationName = "getSupportedMissions")
    @Deprecated
    Collection<FftMission> getSupportedMissions();

    /**
     * Returns the clients own tracks. If there are several they will all be returned together, and the definition of
     * own tracks is described in {@link #setClientOwnTrackInformation(String, TrackInformation)}.
     *
     * @return client's own tracks position
     */
    @WebMethod(operationName = "getOwnTrack")
    @Deprecated
    Track getOwnTrack();

    /**
     * Initiates a resend and storing of the track, ensuring that it has the newest data when accessed.
     *
     * @param forcedTrack track to be forced onto the remote server
     * @param missionIds the missionIds that the track should be included in, the missions must be a subset of current
     *                   supported missions
     */
    @WebMethod(operationName = "setForceTrackUpdate")
    @Deprecated
    void forceTrackPositionUpdate(
            @WebParam(name = "track", mode = WebParam.Mode.IN) final TrackSet forcedTrack,
            @WebParam(name = "missionIds", mode = WebParam.Mode.IN) final int[] missionIds
    );

    /**
     * @return the TrackInformation for this clients own tracks.
     */
    @WebMethod(operationName = "getOwnTrackInformation")
    @Deprecated
    TrackInformation getOwnTrackInformation();

    /**
     * Used to update the ownTrackInformation for this client. This method does not affect the tracks in the server
     * directly. For that call {@link #setClientOwnTrackInformation(String, TrackInformation)}
     *
     * @param ownTrackInfo The new ownTrackInformation for this client
     */
    @WebMethod(operationName = "updateOwnTrackInformation")
    @Deprecated
    void updateOwnTrackInformation(TrackInformation ownTrackInfo);

    /**
     * Sets the callSignAliases for the client.
     *
     * @param callSignAliases The aliases for the client's callSign
     */
    @WebMethod(operationName = "setTrackAliases")
    @Deprecated
    void setTrackAliases(@WebParam(name = "callSignAliases", mode = WebParam.Mode.IN) final String[] callSignAliases);

    /**
     * Remove the specified callSign aliases from client.
     *
     * @param callSignAliases The callSign aliases to remove
     */
    @WebMethod(operationName = "removeTrackAliases")
    @Deprecated
    void removeTrackAliases(@WebParam(name = "callSignAliases", mode = WebParam.Mode.IN) final String[] callSignAliases);

    /**
     * Sets the organization for client's tracks.
     *
     * @param organization The organization the client belongs to.
     */
    @WebMethod(operationName = "setTrackOrganization")
    @Deprecated
    void setTrackOrganization(@WebParam(name = "organization", mode = WebParam.Mode.IN) final String organization);

    /**
     * Remove the organization from client's tracks.
     *
     * @param organization The organization the client belongs to.
     */
    @WebMethod(operationName = "removeTrackOrganization")
    @Deprecated
    void removeTrackOrganization(@WebParam(name = "organization", mode = WebParam.Mode.IN) final String organization);
}
