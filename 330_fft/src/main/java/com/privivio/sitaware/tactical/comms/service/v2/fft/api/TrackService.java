package com.privivio.sitaware.tactical.comms.service.v2.fft.api;

import com.google.protobuf.GeneratedMessageV3;
import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.Collection;
import java.util.UUID;

/**
 * A service for managing tracks data. In order to use the service each track
 * needs to be assigned an unique id.
 */
@JapiAnnotations.SDKProvidedService
public interface TrackService {
     
    /**
     * Get an unique local track id from the volatile track id. If there is no local track
     * with the <code>volatileTrackId</code>, a null will be returned.
     *
     * @param volatileTrackId the volatile track id.
     * @return the local track id belonging to the volatile track id.
     */
    UUID getTrackIdByVolatileId(Integer volatileTrackId);

    /**
     * Gets all local tracks.
     * @param maxSize the maximum size of the changeset, where each entry in
     *   the map represents a unique track.
     * @return a changeset of all local tracks.
     *
     * @throws IllegalArgumentException if <code>maxSize</code> is not a positive number.
     */
    ChangeSet<Track, UUID> getAllTracks(int maxSize);
    
    /**
     * Gets track changes since the last change that was already read.
     * If no previous changeset was read with the provided token, a complete
     * set of all tracks will be returned.
     * @param token the token identifying the last registered changeset.
     * @param maxSize the maximum size of the changeset, where each entry in
     *   the map represents a unique track.
     * @return a changeset with added/removed/modified local tracks.
     *
     * @throws IllegalArgumentException if <code>maxSize</code> is not a positive number.
     */
    ChangeSet<Track, UUID> getTrackChanges(Token token, int maxSize);

    /**
     * Gets TrackPosition for the selected local tracks with selected Id
     * from missions to which it is streamed
     * @param id            (local) trackId
     * @return              the position of the track
     */
    TrackPosition getPosition(UUID id);
    
    /**
     * Gets TrackPosition for the selected local tracks with selected Id
     * and selected mission.
     * @param id            (local) trackId
     * @param missionId     (missionId)
     * @return              the position of the track
     */
    TrackPosition getPosition(UUID id, MissionId missionId);
    
    /**
     * Gets TrackPosition for the selected local tracks with selected Id
     * and if the selected mission is on the list of missions this position is streamed to.
     * @param id            (local) trackId
     * @param missionIds     (list of missionIs)
     * @return              the position of the track
     */
    TrackPosition getPosition(UUID id, Collection<MissionId> missionIds);


    /**
     * Gets TrackPositions for a given mission
     * @param missionId the ID of the mission
     * @param maxSize the maximum size of the changeset
     * @return a changeset containing the positions
     *
     * @throws IllegalArgumentException if <code>maxSize</code> is not a positive number.
     */
    MissionChangeSet<TrackPosition, UUID> getAllPositions(MissionId missionId, int maxSize);
    
    /**
     * Gets TrackPosition changes since the last change that was already read.
     * If no previous changeset was read with the provided token, a complete
     * set of all local positions will be returned.
     * @param token the token identifying the last registered changeset.
     * @param missionId the mission ID
     * @param maxSize the maximum size of the changeset, where each entry in
     *   the map represents a unique position
     * @return a changeset containing the modified/added positions
     *
     * @throws IllegalArgumentException if <code>maxSize</code> is not a positive number.
     */
    MissionChangeSet<TrackPosition, UUID> getPositionChanges(Token token, MissionId missionId, int maxSize);


    /**
     * Sets TrackPosition for the selected local tracks and pushes it to streamed
     * missions.
     * @param trackPosition     the position of a local track
     */
    void setPosition(TrackPosition trackPosition);

    /**
     * Sets TrackPosition for the selected local tracks and pushes it to streamed
     * missions.
     * @param trackPositions all the position reports that is to be updated.
     */
    void setPositions(Collection<TrackPosition> trackPositions);
    
    /**
     * Gets the local track.
     * @return An object with local track data.
     */
    Track getLocalTrack();

    /**
     * Reads the track expire interval, if the track does not get a refresh within the interval
     * the track should expire.
     *
     * @return The amount in milliseconds that will pass before a track expires.
     */
    long getTrackExpiryInterval();
    
    /**
     * Set the symbol code for the local track.
     * @param symbolCode the symbol code
     * @param subSymbolCode A secondary level of symbol identification is sometimes necessary to provide greater intensity of meaning in the identification of a track. 
     *        The last two digits (9 and 10) of the identification block of the symbol code specify this secondary level for the generic type.
     *        
     */
    void setSymbolCode(String symbolCode, String subSymbolCode);

    /**
     * Setters for tracks symbol code.
     *
     * @param symbolCode The new symbol code
     */
    void setSymbolCode(String symbolCode);

    /**
     * Set the sub symbol code for the local track.
     * @param subSymbolCode A secondary level of symbol identification is sometimes necessary to provide greater intensity of meaning in the identification of a track. 
     *        The last two digits (9 and 10) of the identification block of the symbol code specify this secondary level for the generic type.
     */
    void setSubSymbolCode(String subSymbolCode);
    
    /**
     * Set a data extension, where the data extension is represented as a Google
     * protocol buffers message.
     * @param <T> The data extension type
     * @param id The data extension ID
     * @param de The data extension
     * @throws DataExtensionException if the data extension could not be set
     */
    <T extends GeneratedMessageV3> void setDataExtension(short id, T de)
            throws DataExtensionException;
    
    /**
     * Set a data extension where the data is supplied as an unprocessed byte
     * array.
     * @param extensionId the data extension ID
     * @param rawData the raw data extension bytes
     * @throws DataExtensionException if the data extension could not be set
     */
    void setDataExtension(short extensionId, byte[] rawData)
            throws DataExtensionException;
    
    /**
     * Removes a data extension.
     * @param extensionId the data extension ID
     */
    void removeDataExtension(short extensionId);
    
    /**
     * Set or update the specified custom attribute.
     * @param key The key for the custom attribute
     * @param value The value for the custom attribute
     */
    void setCustomAttribute(String key, String value);
    
    /**
     * Remove the custom attribute specified by the given key
     * @param key The key for the custom attribute
     */
    void removeCustomAttribute(String key);
    
    /**
     * Adds a change listener that will be notified whenever contents of the track
     * position list and containing track positions are updated.
     * @param listener the listener to add
     */
    void addPositionChangeListener(MissionChangeListener<TrackPosition, UUID> listener);

    /**
     * Removes the specified change listener.
     * @param listener the listener to remove
     */
    void removePositionChangeListener(MissionChangeListener<TrackPosition, UUID> listener);
    
    /**
     * Adds a change listener that will be notified whenever the contents of the local
     * track changes.
     * @param listener the listener to add
     */
    void addTrackChangeListener(ChangeListener<Track, UUID> listener);

    /**
     * Adds a change listener and notifies immediately (if
     * notifyExistingTracks is true) with the current contents if the local
     * track.
     *
     *
     * @param listener the listener to add
     * @param notifyExistingTracks whether to notify the listener with the existing tracks
     */
    void addTrackChangeListener(ChangeListener<Track, UUID> listener, boolean notifyExistingTracks);

    /**
     * Removes a change listener.
     * @param listener the listener to remove
     */
    void removeTrackChangeListener(ChangeListener<Track, UUID> listener);

    /**
     * Method for getting a track by track id. If the track id does not exist to an actual track,
     * then null will be returned. This can be the case if the server for example has removed
     * the specific track.
     *
     * @param trackId the track id according to the
     * com.privivio.sitaware.bm.basetracks.objectmodel.BaseTrack.getTrackId()
     * @return the track for a specific track id or null if not found.
     * @throws IllegalArgumentException if the trackId is null.
     */
    Track getTrack(UUID trackId);
}
