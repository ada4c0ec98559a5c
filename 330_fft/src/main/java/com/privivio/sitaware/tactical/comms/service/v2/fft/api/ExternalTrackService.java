package com.privivio.sitaware.tactical.comms.service.v2.fft.api;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackPosition;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Service that makes it possible to read external tracks received from ATAK.
 */
@JapiAnnotations.SDKProvidedService
public interface ExternalTrackService {
    /**
     * Method for creating or updating a track received from another external system.
     * The method response has a copy of the created or updated track.
     * @param externalTrack track received from external systems.
     * @return local track that has been created or updated
     *
     * @throws IllegalArgumentException if the provided <code>externalTrack</code> is <code>null</code>.
     * @throws NoAvailableIdException in case a local track is created and the server has run
     * out of available ids.
     * @throws ExternalTrackExpiredException if the external track is already expired.
     */
    public Track setExternalTrack(ExternalTrack externalTrack);
    
    /**
     * Method for creating or updating a list of tracks received from other external systems.
     * The method response has a copy of the created or updated tracks.
     * The method is intended where the caller have a list of external tracks that
     * have to be updated in one operation.
     * @param externalTracks external tracks received from 
     * other external systems.
     * @return the local tracks that has been created or updated
     *
     * @throws IllegalArgumentException if the provided <code>externalTracks</code> is <code>null</code>.
     * @throws NoAvailableIdException in case a local track is created and the server has run
     * out of available ids.
     * @throws ExternalTrackExpiredException in case any of the external tracks are already expired.
     */
    public List<Track> setExternalTracks(List<ExternalTrack> externalTracks);
    
    /**
     * Method for explicitly removing the external track out of the server data.
     * @param externalId external ID identifying the external track.
     * @return <code>true</code> if the external track was removed, otherwise <code>false</code>.
     * 
     * @throws IllegalArgumentException if the provided ExternalId is <code>null</code>.
     */
    public boolean deleteExternalTrack(ExternalId externalId);

    /**
     * Method that sets an entire bulk of positions from external tracks.
     * @param positions all the position reports that is to be updated in the server.
     * @throws IllegalArgumentException if the id of any of the provided <code>positions</code> is <code>null</code>.
     * @throws ExternalTrackExpiredException if the external track is already expired or the external track
     * is not found.
     */
    public void setPositions(Collection<ExternalTrackPosition> positions);
    
    /**
     * Method that sets the position from an external track.
     * @param externalTrackPosition the position received from an external system.
     * @throws IllegalArgumentException if the id of the provided <code>externalTrackPosition</code> is <code>null</code>.
     * @throws ExternalTrackExpiredException if the external track is already expired or the external track
     * is not found.
     */
    public void setPosition(ExternalTrackPosition externalTrackPosition);
    
    /**
     * Method for adding an external id to the local track. Adds a copy of <code>externalId</code>
     * to the externalTrackIds of the local track.
     * No tracks will de created by this method, instead the result of the method will be that the external
     * track is displayed on an existing track.
     * 
     * @param externalId    the external id that should be added to the local track
     * @throws NoAvailableIdException if the externalId is not existing in any track and the server has run out of available local ids.
     */
    public void addExternalIdToLocalTrack(ExternalId externalId);
    
    /**
     * Method for removing an <code>externalId</code> from the local track.
     * @param externalId the external id to be removed from the local track.
     */
    public void removeExternalIdFromLocalTrack(ExternalId externalId);

    /**
     * A set of external system types currently represented by the set of external tracks.
     * @param onlyCurrentNetwork true if the set should consist only of external tracks which have local tracks
     * belonging to the Master Publisher of the local network.
     * @return a set of strings with the external system types.
     */
    Set<String> getExternalSystemTypes(boolean onlyCurrentNetwork);

    /**
     * Get tracks for the external system types.
     * @param externalSystemType external system type, e.g. "ATAK"
     * @param onlyCurrentNetwork true if the set should consist only of external tracks which have local tracks
     * belonging to the Master Publisher of the local network.
     * @return external tracks for the external system type
     */
    Set<Track> getExternalTracksForType(String externalSystemType, boolean onlyCurrentNetwork);

    /**
     * Get an external track using the unique ExternalId.
     * @param externalId the unique id of the external track.
     * @return the external track.
     */
    public Track getExternalTrack(ExternalId externalId);

}
