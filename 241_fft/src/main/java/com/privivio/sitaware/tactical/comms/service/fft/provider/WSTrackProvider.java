package com.privivio.sitaware.tactical.comms.service.fft.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Collection;
import java.util.Set;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * Web service for adding, deleting or updating the tracks maintained by the framework.
 */
@JapiAnnotations.SDKProvidedService
@Deprecated
@WebService(name = "TrackProvider", targetNamespace = "http://track.provider.frontline.sitaware.privivio.com")
public interface WSTrackProvider {

    /**
     * Add an individual track.
     *
     * @param trackProviderName the key for the track provider that adds the track.
     * @param track the Track container for user defined information.
     */
    @WebMethod(operationName = "putProvidedTrack")
    @Deprecated
    void putProvidedTrack(@WebParam(mode = WebParam.Mode.IN, name = "trackProviderName") String trackProviderName,
            @WebParam(mode = WebParam.Mode.IN, name = "track") ProvidedTrack track)
            throws TrackProviderException, NoAvailableIdException;

    /**
     * Add a collection of tracks.
     *
     * @param trackProviderName the key for the track provider that adds the collection of tracks.
     * @param tracks a set of track container for user defined information
     */
    @WebMethod(operationName = "putProvidedTracks")
    @Deprecated
    void putProvidedTrack(@WebParam(mode = WebParam.Mode.IN, name = "trackProviderName") String trackProviderName,
            @WebParam(mode = WebParam.Mode.IN, name = "tracks") Set<ProvidedTrack> tracks)
            throws TrackProviderException, NoAvailableIdException;

    /**
     * Add an additional TrackInformation for an individual Track.
     *
     * @param trackProviderName the key for the track provider that adds the track information
     * @param additionalTrackInformation data structure containing additional information for a Track
     */
    @WebMethod(operationName = "putProvidedTrackInformation")
    @Deprecated
    void putProvidedTrackInformation(@WebParam(mode = WebParam.Mode.IN, name = "trackProviderName") String trackProviderName,
    		@WebParam(mode = WebParam.Mode.IN, name = "trackInformation") ProvidedTrackInformation additionalTrackInformation)
    		throws TrackProviderException, NoAvailableIdException;

    /**
     * Add additional TrackInformation for a collection of Tracks.
     *
     * @param trackProviderName the key for the track provider that adds the collection of tracks.
     * @param additionalTrackInformations set of additional TrackInformation for a set of existing TrackIds
     */
    @WebMethod(operationName = "putProvidedTrackInformations")
    @Deprecated
    void putProvidedTrackInformation(@WebParam(mode = WebParam.Mode.IN, name = "trackProviderName") String trackProviderName,
    		@WebParam(mode = WebParam.Mode.IN, name = "trackInformations") Set<ProvidedTrackInformation> additionalTrackInformations)
    		throws TrackProviderException, NoAvailableIdException;

    /**
     * Add, update and delete tracks and track information in a bulk update.
     *
     * @param trackProviderName the key for the track provider that adds the collections of tracks and additional track information.
     * @param additionalTrackInformations collection of additional TrackInformation for a set of tracks
     * @param tracks a set of track container for user defined information.
     */
    @WebMethod(operationName = "bulkUpdate")
    @Deprecated
    void putCompleteProvidedTrackSet(@WebParam(mode = WebParam.Mode.IN, name = "trackProviderName") String trackProviderName,
    		@WebParam(mode = WebParam.Mode.IN, name = "trackInformations") Collection<ProvidedTrackInformation> additionalTrackInformations,
    		@WebParam(mode = WebParam.Mode.IN, name = "tracks") Collection<ProvidedTrack> tracks)
    		throws TrackProviderException, NoAvailableIdException;

    /**
     * Delete a track.
     *
     * @param trackProviderName the provider that previously added the track.
     *
     * @param trackId the unique identifier for the track.
     */
    @WebMethod(operationName = "deleteTrack")
    @Deprecated
    void deleteProvidedTrack(@WebParam(mode = WebParam.Mode.IN, name = "trackProviderName") String trackProviderName,
    		@WebParam(mode = WebParam.Mode.IN, name = "trackId") String trackId) throws TrackProviderException;

    /**
     * Delete a set of tracks.
     *
     * @param trackProviderName the provider that previously added the tracks.
     *
     * @param trackIds set of unique identifiers for tracks.
     */
    @WebMethod(operationName = "deleteTracks")
    @Deprecated
    void deleteProvidedTrack(@WebParam(mode = WebParam.Mode.IN, name = "trackProviderName") String trackProviderName,
    		@WebParam(mode = WebParam.Mode.IN, name = "trackIds") Set<String> trackIds) throws TrackProviderException;

    /**
     * Enable or disable expiry for the tracks added by the provider.
     *
     * @param trackProviderName the provider that previously added the tracks or will add the track to be able to
     * invoke this method before any tracks are available.
     *
     * @param enableExpiry true is expiry shall be enabled, false otherwise.
     */
    @WebMethod(operationName = "setTrackExpiryEnabled")
    @Deprecated
    void setTrackExpiryEnabled(@WebParam(mode = WebParam.Mode.IN, name = "trackProviderName") String trackProviderName,
    		@WebParam(mode = WebParam.Mode.IN, name = "enableExpiry") boolean enableExpiry) throws TrackProviderException;

}
