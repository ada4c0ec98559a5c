package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.bm.fft.internal.FftClientHelper;
import com.privivio.sitaware.bm.fft.internal.manager.TrackUpdaterListener;
import com.privivio.sitaware.bm.fft.internal.settings.FftClientSettings;
import com.privivio.sitaware.bm.platform.connection.PlatformConnectionStatus;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayerModel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.fft.FftMission;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.TrackSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GIS layer model used for FFT tracks.
 */
public class FftAppGisModel implements RealtimeLayerModel<FftAppGisObject> {

    /**
     * Interval between full updates, in milliseconds.
     */
    private static final long FULL_UPDATE_PERIOD = 360000L;
    /**
     * Titles of 64 characters or more are cut to their first 60 characters plus "...". A
     * 70-character title becomes 63 characters, so a shown title is always shorter than MAX_WIDTH.
     */
    private static final Integer MAX_WIDTH = 64;
    private static final Integer TRUNCATION_POSITION = 60;

    /**
     * Time window
     */
    private static final Integer TIME_WINDOW = 60000;
    private static final Logger logger = LoggerFactory.getLogger(FftAppGisModel.class);

    /**
     * Replaced on the Swing thread by notifyListeners. Once that has run, it refers to the same
     * map as lastUpdate, so entries removed through either map are gone from both.
     */
    private volatile Map<Long, FftAppGisObject> trackObjs;
    /**
     * Only the poller thread reads or changes this map. Polls never overlap because they are
     * scheduled with a fixed delay.
     */
    private Map<Long, FftAppGisObject> lastUpdate;
    private final List<GisModelChangeListener<FftAppGisObject>> listeners;
    private final List<TrackUpdaterListener> trackUpdaterListeners;
    private volatile FftService fftService;
    /**
     * Guards swaps of fftService. The poller takes a local copy under this lock, so a service set
     * during a poll takes effect from the next poll.
     */
    private final Object fftServiceLock = new Object();
    private String userCallSign;
    private final int[] userMissionIds;
    private TrackPoller trackPoller;
    private final long fftTrackTimeToLive;

    private boolean userMissionsUnspecifiedLogged;

    /**
     * @param fftService        the FFT service
     * @param configService     the configuration service
     * @param userInformation   user information
     */
    public FftAppGisModel(FftService fftService, ConfigurationService configService,
            UserInformation userInformation) {
        this.fftService = fftService;
        trackObjs = new ConcurrentHashMap<>();
        lastUpdate = new ConcurrentHashMap<>();
        listeners = new CopyOnWriteArrayList<>();
        trackUpdaterListeners = new CopyOnWriteArrayList<>();

        userCallSign = userInformation.getCallSign().getCallSignString();
        // A missing setting leaves the user with no missions. Every poll then clears the layer and
        // logs a warning once.
        Integer[] missionsIds = configService
                .readSetting(FftClientSettings.MISSION_IDS);
        // Null means no missions configured.
        if (missionsIds != null) {
            userMissionIds = new int[missionsIds.length];
            for (int i = 0; i < missionsIds.length; i++) {
                userMissionIds[i] = missionsIds[i];
            }
        } else {
            userMissionIds = new int[0];
        }
        // The setting is in hours and is turned into milliseconds. For example, 2 becomes 2 * 60 *
        // 60 * 1000 = 7,200,000 ms.
        fftTrackTimeToLive = ((int) configService.readSetting(FftClientSettings.FFT_INACTIVE_TRACK_TIME_TO_LIVE))
                * 60 * 60 * 1000;

        // Polling starts from the constructor. The first poll runs one refresh period later.
        startPoller(configService);
    }

    /**
     * Set FftService.
     * @param fftService the FFT service to set.
     */
    public void setFftService(FftService fftService) {
        synchronized (fftServiceLock) {
            this.fftService = fftService;
        }
    }

    /**
     * Starts the polling of FFT Tracks.
     *
     * @param configService configuration service
     */
    private void startPoller(ConfigurationService configService) {
        Integer refreshRate = configService.readSetting(FftClientSettings.REFRESH_RATE);
        if (refreshRate == null) {
            logger.info("FFT refresh rate is invalid or not specified! The default value will be applied.");
            refreshRate = FftClientSettings.REFRESH_RATE.getDefaultValue();
        }
        ScheduledExecutorService ses = ExecutorServiceFactory.getMainScheduledExecutorService();
        trackPoller = new TrackPoller();
        // Fixed delay means the next poll starts refreshRate seconds after the previous one ends,
        // so runs never overlap.
        ses.scheduleWithFixedDelay(trackPoller, refreshRate, refreshRate, TimeUnit.SECONDS);
    }

    /**
     * Gets a track object from track ID
     *
     * @param id the track id
     * @return the track object
     */
    @Override
    public FftAppGisObject getModelObjectFromId(Object id) {
        // Keys are Long track ids, so an id of any other type finds nothing.
        return trackObjs.get(id);
    }

    /**
     * Gets all track objects
     *
     * @return collection of track objects
     */
    @Override
    public Collection<FftAppGisObject> getObjects() {
        // Returns a live view of the current map, not a copy.
        return trackObjs.values();
    }

    /**
     * Add listener to model.
     *
     * @param listener listener
     */
    @Override
    public void addModelChangeListener(GisModelChangeListener<FftAppGisObject> listener) {
        listeners.add(listener);
    }

    /**
     * Removes model listener from model.
     *
     * @param listener listener
     */
    public void removeModelChangeListener(GisModelChangeListener<FftAppGisObject> listener) {
        listeners.remove(listener);
    }

    /**
     * Tracks come only from the FFT service. The GIS may only move tracks, through updateObjects.
     */
    public void addObjects(Collection<FftAppGisObject> objects) {
        throw new UnsupportedOperationException("Objects cannot be added to the FFT Layer by the GIS.");
    }

    public void removeObjects(Collection<FftAppGisObject> objects) {
        throw new UnsupportedOperationException("Objects cannot be removed to the FFT Layer by the GIS.");
    }

    public void addTrackPollerListener(TrackUpdaterListener listener) {
        trackUpdaterListeners.add(listener);
    }

    public void removeTrackPollerListener(TrackUpdaterListener listener) {
        trackUpdaterListeners.remove(listener);
    }

    /**
     * Polls FFT tracks.
     */
    private class TrackPoller implements Runnable {

        /**
         * -1 until the first response. The first poll is always a full update because
         * lastFullUpdateTime starts at 0.
         */
        private long previousToken = -1;
        private long lastFullUpdateTime = 0;

        /**
         * Written from the main executor by updateObjects and read by the poller, so every access
         * holds its monitor.
         */
        private final Map<Long, Track> forceUpdateTracksBuffer = new HashMap<>();

        @Override
        public void run() {
            // pollServerTracks catches everything, so tracksPolled is fired after every run,
            // including failed ones.
            pollServerTracks();
            fireTracksPolled();
        }

        private void pollServerTracks() {
            TrackSet forceTrackSet = null;
            FftService fftService;
            synchronized (fftServiceLock) {
                if (FftAppGisModel.this.fftService == null) {
                    // Without a service, tracks must still age and expire.
                    handleTracksWithNoNewData();
                    return;
                }
                fftService = FftAppGisModel.this.fftService;
            }

            try {
                updateClientAttributes(fftService, FftAppGisModel.this.userCallSign);

                boolean fullUpdate = false;
                int[] newMissions = convertToMissionIds(fftService.getSupportedMissions());
                // Only missions that both the server supports and the user has configured are
                // requested.
                int[] userMissions = intersection(newMissions, FftAppGisModel.this.userMissionIds);

                if (userMissions.length != 0) {
                    forceTrackSet = processForceUpdateTracks();
                    if (forceTrackSet != null) {
                        fftService.forceTrackPositionUpdate(forceTrackSet, userMissions);
                        // Cleared once delivered, so the catch block re-queues only a set whose
                        // delivery threw.
                        forceTrackSet = null;
                    }

                    TrackSet trackSet;
                    long currentTime = SystemTimeProvider.getTime();
                    /*
                     * If the last full update is to long ago or occurred at an illegal time,
                     * perform full update.
                     */
                    if (currentTime - lastFullUpdateTime > FULL_UPDATE_PERIOD
                            || lastFullUpdateTime > currentTime) {
                        // A full response is the complete set, so tracks missing from it are
                        // removed in handleTracks.
                        trackSet = fftService.getAllTracksBelongingToMissions(userMissions);
                        fullUpdate = true;
                        lastFullUpdateTime = currentTime;
                    } else {
                        trackSet = fftService.getUpdatedTracksAfterTokenBelongingToMissions(userMissions, previousToken);
                    }

                    // The token from either kind of response becomes the starting point for the
                    // next incremental request.
                    previousToken = trackSet.getToken();
                    // Reset so the warning is logged again if the missions later fall away.
                    FftAppGisModel.this.userMissionsUnspecifiedLogged = false;
                    handleTracks(trackSet, fullUpdate);
                    if (isUpdatesReceived(trackSet)) {
                        fireTrackUpdatesReceived();
                    }
                } else {
                    if (!FftAppGisModel.this.userMissionsUnspecifiedLogged) {
                        logger.warn("User missions are not specified!");
                        FftAppGisModel.this.userMissionsUnspecifiedLogged = true;
                    }
                    // An empty full update removes every track held on the client.
                    handleTracks(new TrackSet(), true);
                }
            } catch (Throwable e) {
                if (PlatformConnectionStatus.shouldLogError(e)) {
                    logger.error("Error exchanging tracks with server");
                }

                logger.debug("Reason: ", e);

                if (forceTrackSet != null) {
                    // If force update failed, add to new buffer.
                    reAddForceUpdateTracks(forceTrackSet);
                }

                // Any failure here is swallowed so the scheduled task keeps running. An exception
                // escaping a fixed-delay task would stop all later polls.
                try {
                    handleTracksWithNoNewData();
                } catch (Throwable ignore) {
                    // Ignored.
                }
            }
        }

        /**
         * Keeps the order and duplicates of arrayOne. For example, {1, 2, 3} with {3, 1} gives {1,
         * 3}.
         */
        private int[] intersection(int[] arrayOne, int[] arrayTwo) {
            List<Integer> arrayOneToList = IntStream.of(arrayOne).boxed().collect(Collectors.toList());
            List<Integer> arrayTwoToList = IntStream.of(arrayTwo).boxed().collect(Collectors.toList());

            arrayOneToList.retainAll(arrayTwoToList);

            return convertToIntArray(arrayOneToList);
        }

        private int[] convertToIntArray(List<Integer> integerList) {
            int[] intArray = new int[integerList.size()];

            for (int i = 0; i < integerList.size(); i++) {
                intArray[i] = integerList.get(i);
            }

            return intArray;
        }

        /**
         * Null means no supported missions, which leads to the empty-layer path.
         */
        private int[] convertToMissionIds(Collection<FftMission> missions) {
            if (missions == null) {
                return new int[] {};
            }

            int[] resultIds = new int[missions.size()];

            int i = 0;

            for (FftMission mission : missions) {
                resultIds[i++] = mission.getMissionId();
            }

            return resultIds;
        }
        
        /**
         * A track queued twice before the next poll keeps one entry with the latest position. Its
         * other fields come from the first time it was queued.
         */
        void addForceUpdateTracks(Collection<FftAppGisObject> updateObjs) {
            synchronized (forceUpdateTracksBuffer) {
                // First generate Tracks from the selected GisObjects.
                for (FftAppGisObject object: updateObjs) {
                    GisPoint newPosition = object.getPosition();
                    Track originalTrack = object.getObject();
                    // Tracks are keyed by id.
                    if (forceUpdateTracksBuffer.containsKey(originalTrack.getId())) {
                        Track track = forceUpdateTracksBuffer.get(originalTrack.getId());
                        track.setLatitude(newPosition.latitude);
                        track.setLongitude(newPosition.longitude);
                    } else {
                        Track track = new Track(originalTrack.getId(), originalTrack.getLastUpdatedTime(),
                                newPosition.latitude, newPosition.longitude,
                                originalTrack.getTrackInformation());
                        forceUpdateTracksBuffer.put(track.getId(), track);
                    }
                }
            }
        }
        
        private void reAddForceUpdateTracks(TrackSet forceUpdateTracks) {
            synchronized (forceUpdateTracksBuffer) {
                // Add previous, not delivered tracks to the buffer...
                for (Track track: forceUpdateTracks.getTracks()) {
                    forceUpdateTracksBuffer.putIfAbsent(track.getId(), track);
                }
            }           
        }
        
        /**
         * Creates a TrackSet from tracks added to the force update buffer.
         *
         * @return TrackSet instance to force update, containing all currently selected
         *         Tracks.
         */
        private TrackSet processForceUpdateTracks() {
            synchronized (forceUpdateTracksBuffer) {
                if (forceUpdateTracksBuffer.isEmpty()) {
                    return null;
                } else {
                    // The snapshot is taken and the buffer cleared under one lock, so positions
                    // queued afterwards wait for the next poll. The set is sent with token -1.
                    Set<Track> updatedTracks = new HashSet<>(forceUpdateTracksBuffer.values());
                    forceUpdateTracksBuffer.clear();
                    return new TrackSet(-1, updatedTracks, null);
                }
            }
        }

        /**
         * Updates tracks with no new data. In order to timeout tracks, it becomes
         * necessary to call this even when the FFT server and the FFT service is
         * unreachable.
         */
        private void handleTracksWithNoNewData() {
            Set<FftAppGisObject> updateObjs = new HashSet<>();
            Set<FftAppGisObject> removeObjs = new HashSet<>();
            // Expiry runs before aging so that expired tracks are not aged.
            expireObject(trackObjs, removeObjs);
            updateAging(updateObjs);
            notifyListeners(Collections.emptyList(), updateObjs, removeObjs, trackObjs);
        }

        /**
         * Expire the object if it has older timestamp than the current time (minus
         * the time to live.
         * @param trackObjs list of track objects.
         * @param removedObjs list of removed objects.
         */
        private void expireObject(Map<Long, FftAppGisObject> trackObjs,
                Collection<FftAppGisObject> removedObjs) {
            //This ordinary for each loop have to be performed to be able to safely remove the element using the iterator.
            for (Iterator<Map.Entry<Long, FftAppGisObject>> it = trackObjs.entrySet().iterator();
                    it.hasNext();) {
                FftAppGisObject object = it.next().getValue();
                // Age is now minus the last update time. A timestamp in the future gives a
                // negative age and never expires.
                long timestamp = SystemTimeProvider.getTime() - object.getTimestamp();
                if (timestamp > fftTrackTimeToLive) {
                    removedObjs.add(object);
                    it.remove();
                }
            }

        }

        /**
         * Handles the update of tracks, getting the new and move objects and then updates the GIS.
         * @param trackSet      track set
         * @param fullUpdate    {@code true} if it is a full update
         */
        private void handleTracks(TrackSet trackSet, boolean fullUpdate) {
            // Order matters. Updates are applied first, so a track both updated and deleted in one
            // set ends removed, and tracks present in a full update survive the full-update
            // removal. Expiry and aging then act only on what remains.
            Collection<FftAppGisObject> addObjs = new ArrayList<>();
            Set<FftAppGisObject> updateObjs = new HashSet<>();
            Collection<FftAppGisObject> removedObjs = new ArrayList<>();
            Set<Track> updatedAndNewTracks = trackSet.getTracks();
            for (Track track : updatedAndNewTracks) {
                FftAppGisObject object = lastUpdate.get(track.getId());
                processTrack(addObjs, updateObjs, lastUpdate, track, object);
            }


            handleDeletedTracks(trackSet, removedObjs);

            if (fullUpdate) {
                handleFullUpdateRemoval(trackSet, removedObjs);
            }

            expireObject(lastUpdate, removedObjs);

            updateAging(updateObjs);
            notifyListeners(addObjs, updateObjs, removedObjs, lastUpdate);
        }

        private void handleFullUpdateRemoval(TrackSet trackSet,
                Collection<FftAppGisObject> removedObjs) {
            Set<Track> tracks = trackSet.getTracks();
            Iterator<Map.Entry<Long, FftAppGisObject>> iterator = lastUpdate.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, FftAppGisObject> updatedObj = iterator.next();
                Long id = updatedObj.getKey();
                // Null keys are skipped.
                if (id == null) {
                    continue;
                }
                // The probe Track carries only the id, so this lookup matches only if Track
                // equality rests on the id alone.
                boolean inReceivedTracks = tracks.contains(new Track(id, 0, 0, 0, null));
                if (!inReceivedTracks) {
                    removedObjs.add(updatedObj.getValue());
                    iterator.remove();
                }
            }
        }

        private void handleDeletedTracks(TrackSet trackSet, Collection<FftAppGisObject> removedObjs) {
            for (Track track : trackSet.getDeletedTracks()) {
                // A delete for an unknown id only logs a warning.
                FftAppGisObject gisObj = lastUpdate.remove(track.getId());
                if (gisObj != null) {
                    removedObjs.add(gisObj);
                } else {
                    logger.warn("Received a delete event for a track that does not exist on the client."
                            + " Track ID was: " + track.getId());
                }
            }
        }

        /**
         * Updates the aging of the tracks for labels and position
         * @param updateObjs set of updated objects.
         */
        private void updateAging(Set<FftAppGisObject> updateObjs) {
            // Fresh tracks (within TIME_WINDOW) with a two-entry label are reset to title only.
            // Aged tracks get title plus age, and the age is refreshed only when its text changes.
            for (FftAppGisObject appGisObject : lastUpdate.values()) {

                String[] features = appGisObject.getLabelFeatures();
                Integer featureNumber = features.length;

                long deltaT = SystemTimeProvider.getTime() - appGisObject.getTimestamp();

                if (deltaT <= TIME_WINDOW && deltaT >= -TIME_WINDOW) {
                    switch (featureNumber) {
                        case 2:
                            //Set label without time
                            updateGisObj(appGisObject, features[0], false);
                            break;
                        default:
                    }

                    continue;
                }

                // Else set everything to be aged
                switch (featureNumber) {
                    case 0:
                        //an aged track without title gets an empty title and the time.
                        updateGisObj(appGisObject, "", true);
                        break;
                    case 2:
                        //an aged track have title and time, only update GIS if time has changed.
                        String currentAge = features[1];
                        String newAge = FftClientHelper.getTrackUpdateTime(appGisObject.getTimestamp());
                        // A null age entry is filled in.
                        if (currentAge == null || !currentAge.equals(newAge)) {
                            features[1] = newAge;
                            updateObjs.add(appGisObject);
                        }
                        break;
                    default:
                        // Covers labels with one entry or more than two entries.
                        updateGisObj(appGisObject, features[0], true);
                        updateObjs.add(appGisObject);
                }
            }
        }

        /**
         * Updates a GisObj
         * @param object GisObject
         * @param title title
         * @param hasTimeStamp true if time stamp
         */
        void updateGisObj(FftAppGisObject object, String title, Boolean hasTimeStamp) {
            // The result always has two entries. Without a timestamp, the second entry stays null.
            String[] result = new String[2];
            result[0] = truncateFeatureTitle(title);

            if (hasTimeStamp) {
                result[1] = FftClientHelper
                        .getTrackUpdateTime(object.getTimestamp());
            }

            object.setLabelFeatures(result);
        }

        /**
         * Truncates the tactical sign of the track and adds an ellipsis for the label to appear.
         *
         * @param value The tactical sign.
         */
        String truncateFeatureTitle(String value) {
            // A null title becomes an empty one.
            if (value == null) {
                return "";
            } else {
                return value.length() < MAX_WIDTH ? value
                        : value.substring(0, TRUNCATION_POSITION) + "...";
            }
        }

        /**
         * Updates the client's current call sign on the track information.
         *
         * @param fftService   The FFT service.
         * @param userCallSign The current client's call sign.
         */
        private void updateClientAttributes(FftService fftService,
                String userCallSign) {

            // Without a call sign, no own-track information is sent.
            if (userCallSign != null) {
            	TrackInformation trackInformation = new TrackInformation(null,
            			new String[]{userCallSign}, Collections.emptyMap(), 0, null);
            	
            	fftService.setClientOwnTrackInformation(userCallSign, trackInformation);
            }
        }

        /**
         * Processes the track.
         *
         * @param addObjs      New objects.
         * @param updateObjs   Updated objects.
         * @param newTracks    New tracks
         * @param track        Updated or new track.
         * @param fftAppGisObject FFT GIS object to update.
         */
        private void processTrack(Collection<FftAppGisObject> addObjs,
                                  Collection<FftAppGisObject> updateObjs, Map<Long, FftAppGisObject> newTracks,
                                  Track track, FftAppGisObject fftAppGisObject) {

            try {
                // An unknown id creates a new object. A known one is updated in place.
                if (fftAppGisObject == null) {
                    fftAppGisObject = FftClientHelper.convertTrackToTrackGisObject(track);
                    newTracks.put(track.getId(), fftAppGisObject);
                    addObjs.add(fftAppGisObject);
                } else {
                    // The position and timestamp always come from the incoming track, even when it
                    // carries no track information.
                    GisPoint position = new GisPoint(track.getLatitude(), track.getLongitude());
                    fftAppGisObject.setPosition(position);
                    fftAppGisObject.setTimestamp(track.getLastUpdatedTime());
                    updateTrackObject(fftAppGisObject, track);

                    TrackInformation trackInformation = track.getTrackInformation();
                    if (trackInformation != null) {
                        fftAppGisObject.setLabelFeatures(FftClientHelper
                                .createLabelFeatures(track));
                        GisSymbolCode symbolCode = new GisSymbolCode(trackInformation.getSymbolCode(),
                                trackInformation.getSubSymbolCode());
                        fftAppGisObject.setSymbolCode(symbolCode);
                    }
                    updateObjs.add(fftAppGisObject);
                    newTracks.put(track.getId(), fftAppGisObject);
                }
            } catch (Throwable e) {
                logger.error("Error processing track " + track.getId()
                        + ". Moving on to next track.", e);
            }
        }

        private void fireTracksPolled() {
            trackUpdaterListeners.forEach(TrackUpdaterListener::tracksPolled);
        }

        private void fireTrackUpdatesReceived() {
            trackUpdaterListeners.forEach(TrackUpdaterListener::trackUpdatesReceived);
        }

        private boolean isUpdatesReceived(TrackSet trackSet) {
            boolean result = false;

            if (trackSet != null) {
                boolean updatesReceived = trackSet.getTracks() != null && !trackSet.getTracks().isEmpty();
                boolean deletesReceived = trackSet.getDeletedTracks() != null && !trackSet.getDeletedTracks().isEmpty();

                // If either updates or deletes has been received, an update has occurred.
                result = updatesReceived || deletesReceived;
            }

            return result;
        }

        /**
         * Updates the internal track object by copying information from track.
         *
         * @param fftAppGisObject FftAppGisObject
         * @param track  Track
         */
        private void updateTrackObject(FftAppGisObject fftAppGisObject, Track track) {
            Track currentTrack = fftAppGisObject.getObject();
            // An update without track information keeps the previous information, so the label,
            // symbol and icon state are not lost.
            if (track.getTrackInformation() == null && currentTrack.getTrackInformation() != null) {
                track.setTrackInformation(currentTrack.getTrackInformation());
            }

            // Always set the information needed to render the icon.
            if (track.getTrackInformation() != null) {
                fftAppGisObject.setCaptured(track.getTrackInformation().isCaptured());
                fftAppGisObject.setInContact(track.getTrackInformation().isInContact());
            }
            // Set after the merge, so the stored track always carries the kept information.
            fftAppGisObject.setObject(track);

        }

        /**
         * Notify all listeners. This happen on the swing thread.
         *  @param addObjs      Objects to be added.
         * @param updateObjs   Objects to be updated.
         * @param removedObjs  Object to be removed.
         * @param newTracks    New tracks map.
         */
        private void notifyListeners(Collection<FftAppGisObject> addObjs,
                                     Collection<FftAppGisObject> updateObjs,
                                     Collection<FftAppGisObject> removedObjs,
                                     Map newTracks) {
            // Listeners are called on the Swing thread. The add, update and remove collections are
            // new for each call and are not changed afterwards by the poller.
            SwingUtilities.invokeLater(() -> {
                trackObjs = newTracks;
                for (GisModelChangeListener<FftAppGisObject> listener : listeners) {
                    if (!addObjs.isEmpty()) {
                        listener.objectsAdded(addObjs);
                    }
                    if (!updateObjs.isEmpty()) {
                        listener.objectsUpdated(updateObjs);
                    }
                    if (!removedObjs.isEmpty()) {
                        listener.objectsRemoved(removedObjs);
                    }

                }
            });
        }
    }

    @Override
    public void updateObjects(Collection<FftAppGisObject> objects) {
        // The force-update buffer is filled on the main executor. The positions are sent on the
        // next poll that has user missions.
        ExecutorServiceFactory.getMainExecutorService().submit(() -> {
            TrackPoller poller = trackPoller;
            poller.addForceUpdateTracks(objects);
        });
    }

    /**
     * Updates track information.
     *
     * @param trackInformation TrackInformation to update.
     */
    public void updateTrackInformation(TrackInformation trackInformation) {
        // Uses the call sign read at construction.
        fftService.setClientOwnTrackInformation(userCallSign, trackInformation);
    }
}
