/*
 * Fans out track and track-position changes from the naming service and the per-mission DCS
 * instances to registered listeners. The constructor wires everything: it registers a DCS
 * lifecycle observer, attaches a per-mission observer to each existing DCS, and subscribes to
 * naming changes, dismount events and position expiry. Incoming changes arrive as DCS objects or
 * track payloads, are converted to gateway models through the model converter, and are delivered
 * to each listener, with any exception from a listener logged so the remaining listeners and items
 * are still notified. New listeners can be replayed the current state before receiving live
 * changes.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.FftDcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.cache.DismountObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.cache.TrackMountCache;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3.TrackModelConverter;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles notification of changes in track and position updates.
 */
public class TrackNotifier {
    /**
     * Action words used only in error log messages.
     */
    private static final String CREATE_ACTION = "create";
    private static final String DELETE_ACTION = "delete";
    private static final String UPDATE_ACTION = "update";

    private final TrackModelConverter modelConverter;
    private final ExpiredPositionTracker expiredStateController;
    /**
     * Copy-on-write lists let delivery loops iterate while listeners are added or removed on other
     * threads, without locking.
     */
    private final List<ChangeListener<Track, UUID>> trackListeners = new CopyOnWriteArrayList<>();
    private final List<MissionChangeListener<TrackPosition, UUID>> missionListeners = new CopyOnWriteArrayList<>();
    private final NamingDcsService namingService;
    private final FftDcsRegistry dcsManager;
    /**
     * One observer per mission, shared by every DCS that maps to that mission. Package visible;
     * DcsLifecycleAdapter locks and edits it directly. HashMap is not thread safe, so every access
     * must hold this map's monitor.
     */
    final Map<MissionId, DcsObserver<Set<FftDcsObject>>> missionObservers = new HashMap<>();
    private static final Logger logger = LoggerFactory.getLogger(TrackNotifier.class);

    /**
     * Creates a notifier.
     *
     * @param dcsManager             the client dcs manager
     * @param modelConverter         the converter that converts from dcs objects to gateway models.
     * @param dismountEventCache     event cache that handles dismounts of stores.
     * @param expiredStateController controller that tracks expired track positions.
     */
    public TrackNotifier(FftDcsRegistry dcsManager, TrackModelConverter modelConverter, TrackMountCache dismountEventCache, ExpiredPositionTracker expiredStateController) {
        this.dcsManager = dcsManager;
        this.modelConverter = modelConverter;
        this.expiredStateController = expiredStateController;
        this.namingService = dcsManager.getNamingService();

        // Bind observers to dcs's
        dcsManager.addObserver(new DcsLifecycleAdapter(this));
        synchronized (missionObservers) {
            for (Dcs<FftDcsObject, Long> dcs : dcsManager.getAllDcs()) {
                // The mission id comes from the byte value of the DCS network service id;
                // DcsLifecycleAdapter and the position replay derive it the same way.
                MissionId missionId =  MissionDcsIds.getMissionIdFromNsId(((ByteNetworkServiceId) dcs.getNetworkServiceId()).getValue());
                dcs.addObserver(observerFor(missionId), false);
            }
        }
        // Bind naming service observer
        namingService.addObserver(createNamingObserver(), false);

        // Bind dismount event
        dismountEventCache.addDismountObserver(createDismountHandler());

        // Bind expiring tracks
        expiredStateController.addListener(createExpiryHandler());
    }

    /**
     * Returns a handler that, on a dismount of the given track UUID, looks the track payload up in
     * the naming service and re-sends it to track listeners as an update, or as a delete if the
     * payload is flagged deleted. Unknown ids are ignored.
     */
    public DismountObserver createDismountHandler() {
        return uuid -> {
            TrackPayload trackPayload = namingService.getObjectById(TrackPayload.class, uuid);

            if(trackPayload != null) {
                notifyTracksUpdated(Collections.singleton(trackPayload));
            }
        };
    }

    /**
     * Returns the mission's cached observer, creating and storing a MissionObserverAdapter on
     * first request; repeated calls for the same mission yield the same instance. The lock is
     * reentrant, so callers that already hold it can call in.
     */
    DcsObserver<Set<FftDcsObject>> observerFor(MissionId missionId) {
        synchronized (missionObservers) {
            return missionObservers.computeIfAbsent(missionId, this::createMissionObserver);
        }
    }

    /**
     * Adds a listener for changes to track positions.
     *
     * @param listener the listener for track changes
     */
    void addMissionListener(MissionChangeListener<TrackPosition, UUID> listener) {
        // Added before the replay, so live changes during the replay are not lost, though they may
        // interleave with replayed creations.
        missionListeners.add(listener);
        notifyExistingPositions(listener);
    }

    /**
     * Removes a listener for changes to track positions.
     *
     * @param listener the listener to remove
     */
    void removeMissionListener(MissionChangeListener<TrackPosition, UUID> listener) {
        missionListeners.remove(listener);
    }

    /**
     * Adds a listener for changes to tracks.
     *
     * @param listener the listener for track changes
     */
    void addTrackListenerWithReplay(ChangeListener<Track, UUID> listener) {
        addTrackListener(listener, true);
    }

    /**
     * Removes a listener for changes to tracks.
     *
     * @param listener the listener to remove
     */
    void removeTrackListener(ChangeListener<Track, UUID> listener) {
        trackListeners.remove(listener);
    }

    // replays the track positions in all dcs's objects for all missions
    private void notifyExistingPositions(MissionChangeListener<TrackPosition, UUID> missionListener) {
        // Each position in a DCS's consistency set is reported as a creation in that DCS's
        // mission; objects the converter cannot turn into a position are skipped.
        for (Dcs<FftDcsObject, Long> dcs : dcsManager.getAllDcs()) {
            MissionId missionId =  MissionDcsIds.getMissionIdFromNsId(((ByteNetworkServiceId) dcs.getNetworkServiceId()).getValue());

            Set<FftDcsObject> objectsPerMission = dcs.getConsistencySet();
            for (FftDcsObject fftDcsObject : objectsPerMission) {
                notifyPositionOfObject(missionListener, missionId, fftDcsObject);
            }
        }
    }

    private void notifyPositionOfObject(MissionChangeListener<TrackPosition, UUID> listener, MissionId missionId, FftDcsObject object) {
        // Get position
        TrackPosition gatewayPosition = modelConverter.toPosition(object);
        if (gatewayPosition != null) {
            // Notify listener
            notifyPosition(listener, missionId, gatewayPosition);
        }
    }

    private void notifyPosition(MissionChangeListener<TrackPosition, UUID> listener, MissionId missionId,
            TrackPosition gatewayPosition) {
        // Failures from one listener are logged and swallowed so the caller's loop continues.
        try {
            // Report current state
            sendPositionCreated(listener, missionId, gatewayPosition);
        } catch (Exception exception) {
            logPositionError(CREATE_ACTION, gatewayPosition, missionId, exception);
        }
    }

    private void sendPositionCreated(MissionChangeListener<TrackPosition, UUID> trackPositionListener, MissionId missionId,
            TrackPosition gatewayPosition) {
        if (gatewayPosition != null) {
            trackPositionListener.created(gatewayPosition, missionId);
        }
    }

    // replays tracks (without positions) of all missions
    private void notifyExistingTracks(ChangeListener<Track, UUID> listener) {
        Collection<TrackPayload> tracks = namingService.getConsistencySet(TrackPayload.class);

        for (TrackPayload trackPayload : tracks) {
            Track track = modelConverter.toTrack(trackPayload);

            // Notify track state
            if (trackPayload.isDeleted()) {
                notifyTrackDeleted(listener, trackPayload, track);
            } else {
                notifyTrackCreated(listener, track);
            }
        }
    }

    private void notifyTrackCreated(ChangeListener<Track, UUID> listener, Track track) {
        try {
            sendTrackCreated(listener, track);
        } catch (Exception exception) {
            logTrackError(CREATE_ACTION, track, exception);
        }
    }

    private void notifyTrackDeleted(ChangeListener<Track, UUID> listener, TrackPayload trackPayload, Track track) {
        try {
            listener.deleted(trackPayload.getId());
        } catch (Exception exception) {
            logTrackError(DELETE_ACTION, track, exception);
        }
    }

    private void sendTrackCreated(ChangeListener<Track, UUID> trackListener, Track track) {
        // A null conversion result is skipped without notice.
        if (track != null) {
            trackListener.created(track);
        }
    }

    /**
     * Converts the created DCS objects once, then sends each resulting position as a creation to
     * every mission listener in turn, through the same error-logging path as the replay.
     */
    void notifyPositionsCreated(final Set<FftDcsObject> createdObjects, final MissionId missionId) {
        Collection<TrackPosition> trackPositions = convertPositions(createdObjects);

        logger.debug("notifyPositionsCreated createdObjects: {}, missionId: {}", trackPositions, missionId);

        for (MissionChangeListener<TrackPosition, UUID> listener : missionListeners) {
            // Notify listener
            for (TrackPosition gatewayPosition : trackPositions) {
                notifyPosition(listener, missionId, gatewayPosition);
            }
        }
    }

    /**
     * Notifies on position updates for tracks.
     *
     * @param updatedObjects the updated dcs objects
     * @param missionId      the mission id
     */
    void notifyPositionsUpdated(final Set<FftDcsObject> updatedObjects, final MissionId missionId) {
        // Conversion happens once before the loops; objects without a position are dropped, so an
        // empty result sends nothing. Example: two listeners and three convertible objects give
        // six updated calls, listener by listener.
        Collection<TrackPosition> trackPositions = convertPositions(updatedObjects);

        logger.debug("notifyPositionsUpdated updatedObjects: {}, missionId: {}", trackPositions, missionId);

        for (MissionChangeListener<TrackPosition, UUID> listener : missionListeners) {

            // Notify listener
            for (TrackPosition gatewayPosition : trackPositions) {
                try {
                    // Report current state
                    listener.updated(gatewayPosition, missionId);
                } catch (Exception exception) {
                    logPositionError(UPDATE_ACTION, gatewayPosition, missionId, exception);
                }
            }
        }
    }

    /**
     * Removes all positions with expired DCS objects from listeners.
     *
     * @param expiredObjects DCS objects that has expired
     * @param missionId mission belonging to the objects
     */
    final void notifyPositionsDeleted(Set<FftDcsObject> expiredObjects, MissionId missionId) {
        // Only the track id of each converted position is used; two expired objects of the same
        // track produce two delete notifications for that id.
        Collection<TrackPosition> trackPositions = convertPositions(expiredObjects);

        logger.debug("notifyPositionsDeleted deletedObjects: {}, missionId: {}", trackPositions, missionId);

        // Delete positions for a track
        for (TrackPosition trackPosition : trackPositions) {
            UUID trackId = trackPosition.getTrackId();
            notifyPositionDeleted(trackId, missionId);
        }
    }

    /**
     * Sends a position delete for the track in one mission to every listener, unless the expiry
     * tracker still reports the track as valid.
     */
    void notifyPositionDeleted(UUID trackId, MissionId missionId) {
        for (MissionChangeListener<TrackPosition, UUID> listener : missionListeners) {
            // The validity check is repeated for each listener; when no listener is registered it
            // is never made.
            if (expiredStateController.isValidTrack(trackId)) {
                continue;
            }

            // Notify listener
            try {
                listener.deleted(trackId, missionId);
            } catch (Exception exception) {
                logTrackIdError(DELETE_ACTION, trackId, missionId, exception);
            }
        }
    }

    /**
     * When replayExisting is true, the listener is added first and then sent the current tracks on
     * the caller's thread, so live changes may interleave with the replay.
     */
    void addTrackListener(ChangeListener<Track, UUID> listener, boolean replayExisting) {
        trackListeners.add(listener);
        // Report the known tracks
        if (replayExisting) {
            notifyExistingTracks(listener);
        }
    }

    /**
     * Splits the payloads into live tracks and deleted ids, then sends each listener all creations
     * before all deletions; a payload flagged deleted inside a created batch is therefore reported
     * as a delete.
     */
    void notifyTracksCreated(Set<TrackPayload> createdTracks) {
        ListPair<Track, UUID> tracks = splitTracks(createdTracks);

        logger.debug("notifyTrackCreated createdObjects: {}, deletedObjects {}", tracks.getItems(), tracks.getValues());

        for (ChangeListener<Track, UUID> listener : trackListeners) {
            // Notify created tracks
            for (Track item : tracks.getItems()) {
                try {
                    listener.created(item);
                } catch (Exception exception) {
                    logTrackError(CREATE_ACTION, item, exception);
                }
            }

            // Notify deleted tracks
            for (UUID trackId : tracks.getValues()) {
                try {
                    listener.deleted(trackId);
                } catch (Exception exception) {
                    logTrackError(DELETE_ACTION, trackId, exception);
                }
            }
        }
    }

    /**
     * Same split as notifyTracksCreated, but live tracks are reported as updates.
     */
    void notifyTracksUpdated(Set<TrackPayload> updatedTracks) {
        ListPair<Track, UUID> tracks = splitTracks(updatedTracks);

        logger.debug("notifyTrackUpdated updatedObjects: {}, deletedObjects {}", tracks.getItems(), tracks.getValues());

        for (ChangeListener<Track, UUID> listener : trackListeners) {
            // Notify updated tracks
            for (Track item : tracks.getItems()) {
                try {
                    listener.updated(item);
                } catch (Exception exception) {
                    logTrackError(UPDATE_ACTION, item, exception);
                }
            }

            // Notify deleted tracks
            for (UUID trackId : tracks.getValues()) {
                try {
                    listener.deleted(trackId);
                } catch (Exception exception) {
                    logTrackError(DELETE_ACTION, trackId, exception);
                }
            }
        }
    }


    /**
     * Unlike the created and updated paths, every payload is converted and sent as a delete of the
     * converted track's id, whatever its deleted flag.
     */
    void notifyTracksDeleted(Set<TrackPayload> deletedTracks) {
        Collection<Track> tracks = convertTracks(deletedTracks);

        logger.debug("notifyTrackDeleted deletedObjects: {}", tracks);

        for (ChangeListener<Track, UUID> listener : trackListeners) {
            for (Track item : tracks) {
                try {
                    listener.deleted(item.getTrackId());
                } catch (Exception exception) {
                    logTrackError(DELETE_ACTION, item, exception);
                }
            }
        }
    }

    /**
     * Used by computeIfAbsent in observerFor, which stores the result; called once per mission
     * while the entry exists.
     */
    private DcsObserver<Set<FftDcsObject>> createMissionObserver(MissionId missionId) {
        return new MissionObserverAdapter(this, missionId);
    }

    /**
     * TrackObserver is handed this notifier and the payload class it listens for in the naming
     * service.
     */
    private NamingDcsObserver<TrackPayload> createNamingObserver() {
        return new TrackObserver(this, TrackPayload.class);
    }

    private PositionChangeHandler createExpiryHandler() {
        return new ExpiryAdapter(this);
    }

    /**
     * Deleted payloads contribute only their id to the values list; all others are converted into
     * Track items. Example: payloads A (live) and B (deleted) give items [track A] and values [B's
     * id].
     */
    private ListPair<Track, UUID> splitTracks(Set<TrackPayload> tracks) {
        ListPair<Track, UUID> trackResult = new ListPair<Track, UUID>();

        for (TrackPayload trackPayload : tracks) {
            if (trackPayload.isDeleted()) {
                trackResult.getValues().add(trackPayload.getId());
            } else {
                trackResult.getItems().add(modelConverter.toTrack(trackPayload));
            }
        }
        return trackResult;
    }

    /**
     * Converts every payload regardless of its deleted flag, in the set's iteration order.
     */
    private Collection<Track> convertTracks(Set<TrackPayload> tracks) {
        List<Track> convertedTracks = new ArrayList<>();

        for (TrackPayload trackPayload : tracks) {
            convertedTracks.add(modelConverter.toTrack(trackPayload));
        }
        return convertedTracks;
    }

    /**
     * Drops objects for which the converter returns null, so the result can be shorter than the
     * input or empty.
     */
    private Collection<TrackPosition> convertPositions(Set<FftDcsObject> updatedObjects) {
        List<TrackPosition> trackPositions = new ArrayList<TrackPosition>();

        for (FftDcsObject dcsObject : updatedObjects) {
            // Get position
            TrackPosition gatewayPosition = modelConverter.toPosition(dcsObject);

            if (gatewayPosition != null) {
                trackPositions.add(gatewayPosition);
            }
        }
        return trackPositions;
    }

    private <T> void logTrackError(String action, T track, Exception exception) {
        // The exception is the last argument after the placeholders are filled, so SLF4J logs it
        // with its stack trace; the message shows the track first, then the action.
        logger.error("An exception occurred while notifying about {} {}.", track, action, exception);
    }

    private void logPositionError(String action, TrackPosition position, MissionId missionId, Exception exception) {
        logger.error("An exception occurred while notifying about '{}' {} in mission '{}'.", position, action,
                missionId, exception);
    }

    private void logTrackIdError(String action, UUID trackId, MissionId missionId, Exception exception) {
        logger.error("An exception occurred while notifying about track id '{}' {} in mission '{}'.", trackId, action,
                missionId, exception);
    }

}
