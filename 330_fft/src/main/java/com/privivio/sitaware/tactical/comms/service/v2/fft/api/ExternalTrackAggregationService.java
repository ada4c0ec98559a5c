package com.privivio.sitaware.tactical.comms.service.v2.fft.api;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Service that makes it possible to aggregate two or more external tracks
 * received from ATAK into a local track that gets displayed onto the map.
 * The service does not guarantee that the aggregations are persisted between
 * failures.
 */
@JapiAnnotations.SDKProvidedService
public interface ExternalTrackAggregationService {
    /**
     * Method for aggregating several external ids received from 
     * Atak to a single local track.
     * @param trackName the name of the new local track.
     * @param externalIds A collection of external tracks that will be aggregated to the external id.
     * @return The aggregated track.
     * @throws NoAvailableIdException if the service is not able to use any of the provided ids to create
     * a new local track.
     * @throws IllegalArgumentException if any of the arguments are <code>null</code>.
     * @throws ExternalTracksNotFoundJavaException if any of the provided ids does not exist.
     */
    public Track aggregate(String trackName, Collection<ExternalId> externalIds);
    
    /**
     * Adds an externalId to an already existing aggregation.
     * @param trackName the name of the new local track.
     * @param externalIds the external ids that is to be added to an existing aggregation.
     * @return the track that has been modified by the added external Ids.
     */
    public Track addToAggregation(String trackName, Collection<ExternalId> externalIds);

    /**
     * Method for aggregating several external ids received from 
     * ATAK to an existing local track.
     * The existing local track will be modified, i.e. the tacks volatile id and trackId will be unmodified.
     *
     * @param trackId the id of the local track.
     * @param externalIds A collection of external tracks that will be aggregated to the external id.
     * @return The aggregated track.
     * @throws NoAvailableIdException if the service is not able to use any of the provided ids to create
     * a new local track.
     * @throws IllegalArgumentException if any of the arguments are <code>null</code> or a local track
     * cannot be found with the provided <code>trackId</code>.
     * @throws ExternalTracksNotFoundJavaException if any of the provided ids does not exist.
     * @deprecated use {@link #addToAggregation(String, Collection)} instead
     */
    @Deprecated
    public Track aggregate(UUID trackId, Collection<ExternalId> externalIds);
    
    /**
     * Removes an aggregation from a local track referenced by
     * <code>trackId</code>. The existing local track will be modified, i.e.
     * the tacks volatile id and trackId will be unmodified.
     * 
     * @param trackId the <code>trackId</code> of the aggregated track to be dissolved.
     * @return a list of the resulting tracks after the aggregation has been removed.
     * 
     * @throws IllegalArgumentException if <code>trackId</code> is <code>null</code> or a local track
     * cannot be found with the provided <code>trackId</code>.
     */
    public List<Track> dissolveAggregatedTrack(UUID trackId);
    
    /**
     * Method for removing an aggregation from the provided <code>externalId</code> to 
     * a local track that is registered on the server. 
     * @param externalId The external id that the aggregation is to be removed from.
     * @return The local track that is missing the aggregation.
     * @throws IllegalArgumentException if the provided <code>externalId</code> is 
     * <code>null</code>.
     */
    public Track removeAggregation(ExternalId externalId);
}
