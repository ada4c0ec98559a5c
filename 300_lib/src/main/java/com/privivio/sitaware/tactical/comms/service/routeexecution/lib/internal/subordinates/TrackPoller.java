/*
 * Keeps a local cache of FFT tracks, keyed both by track id and by every callsign the track
 * carries, and refreshes it on a fixed-delay schedule once startPolling runs. Each scheduled run
 * asks the FftService either for the changes since the last token or, after five minutes or a
 * change in the mission set, for every track. The result is handed to trackExecutor, which clears,
 * deletes and updates cache entries under MODEL_LOCK. Lookups by callsign are also submitted to
 * trackExecutor, so they run on the same executor as the updates, and the caller blocks until the
 * answer arrives.
 */
package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.subordinates;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.fft.FftMission;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.TrackSet;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.configuration.RouteExecutionConfiguration;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Requests periodically new tracks from the tracks service and caches them for providing them to clients.
 */
class TrackPoller {
    
    private static final Logger logger = LoggerFactory.getLogger(TrackPoller.class);
    
    /**
     * Both locks are static, so every TrackPoller instance shares them. TOKEN_LOCK serialises
     * whole refresh cycles, and MODEL_LOCK guards the two track maps.
     */
    private static final Object MODEL_LOCK = new Object();
    private static final Object TOKEN_LOCK = new Object();
    
    /**
     * 300000 ms. A delta request is made only while the previous token is younger than this,
     * measured against SystemTimeProvider time.
     */
    private static final long RESET_TOKEN_AFTER = TimeUnit.MINUTES.toMillis(5);
    
    private final ExecutorService trackExecutor;
    private final ScheduledExecutorService trackPollerExecutor;
    private ScheduledFuture<?> trackPollingFuture;
    
    private final int trackPollInterval;
    /**
     * The token from the last TrackSet, sent back with delta requests. A value of 0 forces a full
     * fetch and a clear of the cache.
     */
    private long lastUpdateTimeToken;
    
    private final FftService fftService;
    /**
     * The missions used in the previous request. Because it starts empty, the first run with any
     * mission differs from it and fetches all tracks.
     */
    private Collection<FftMission> currentMissions = Collections.emptyList();
    /**
     * Maps track id to track and is used by trackIsNewer and mergeWithExistingTrackInfo to find
     * the cached version of a track.
     */
    private final Map<Long, Track> trackRegistry = new HashMap<>();
    /**
     * Maps each callsign, mounted callsign and vehicle id to its Track, so one Track object can
     * appear under several keys.
     */
    private final Map<String, Track> trackRepository = new HashMap<>();
    
    TrackPoller(FftService fftService, RouteExecutionConfiguration config) {
        this(fftService, ExecutorServiceFactory.getMainScheduledExecutorService(),
                ExecutorServiceFactory.getDedicatedSingleThreadExecutor("TrackExecutor"), config);
    }
    
    TrackPoller(FftService fftService, ScheduledExecutorService trackPollerExecutor,
                ExecutorService trackExecutor, RouteExecutionConfiguration config) {
        this.fftService = fftService;
        this.trackPollerExecutor = trackPollerExecutor;
        this.trackExecutor = trackExecutor;
        trackPollInterval = config.getTrackPollInterval();
    }
    
    Track getTrackByCallsign(final String callsign) {
        // The map is read as a task on trackExecutor, the executor that applies updates, not from
        // the calling thread. The caller then waits on the future.
        Future<Track> trackRetrievingFuture = trackExecutor.submit(new Callable<Track>() {
            @Override
            public Track call() throws Exception {
                return trackRepository.get(callsign);
            }
        });
        
        try {
            return trackRetrievingFuture.get();
        } catch (InterruptedException e) {
            // After an interrupt, the flag is restored and null is returned, which callers treat
            // as no track. A failure inside the task is rethrown unchecked with its cause.
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            throw new RuntimeException("Exception retrieving track by callsign = " + callsign, e.getCause());
        }
    }
    
    void startPolling() {
        // The first run comes after 1 second. After that, trackPollInterval seconds pass between
        // the end of one run and the start of the next, so slow service calls never overlap.
        trackPollingFuture = trackPollerExecutor.scheduleWithFixedDelay(
                new TrackUpdater(), 1, trackPollInterval, TimeUnit.SECONDS);
    }
    
    void stopPolling() {
        if (trackPollingFuture != null) {
            // Passing true allows a refresh that is already running to be interrupted. If polling
            // never started, there is nothing to cancel.
            trackPollingFuture.cancel(true);
        }
    }
    
    private void refreshTracksFromService() {
        try {
            synchronized (TOKEN_LOCK) {
                // Example: with a token of 0, timeSinceLast equals the current system time. For
                // any clock value above 300000 this exceeds RESET_TOKEN_AFTER, so the run takes
                // the full-fetch branch.
                long timeSinceLast = SystemTimeProvider.getSystemTime() - lastUpdateTimeToken;
                
                Collection<FftMission> newMissions = fftService.getSupportedMissions();
                // Missions are compared by id only. A change such as {1,2} to {1,3} sends the run
                // to the full-fetch branch even when the token is recent.
                boolean missionsAreIdentical = missionsAreIdentical(currentMissions, newMissions);
                int[] missionIds = retrieveMissionIds(newMissions);
                
                TrackSet trackSet;
                if (timeSinceLast < RESET_TOKEN_AFTER && missionsAreIdentical) {
                    // Only request tracks that has changed since last update
                    trackSet = fftService.getUpdatedTracksAfterTokenBelongingToMissions(missionIds, lastUpdateTimeToken);
                } else {
                    // Reset token to 0 to get all tracks
                    lastUpdateTimeToken = 0;
                    // Because the token was zeroed just before this call, handleResult sees a
                    // refresh and clears the cache before applying this complete set.
                    trackSet = fftService.getAllTracksBelongingToMissions(missionIds);
                }
                
                // This is updated even when trackSet is null, so the next run compares against
                // these missions. The token advances only when a set arrives.
                currentMissions = newMissions;
                if (trackSet != null) {
                    // handleResult is called before the token is overwritten, so the zero check
                    // reflects this request. The cache changes are queued on trackExecutor and
                    // applied outside TOKEN_LOCK.
                    handleResult(trackSet, lastUpdateTimeToken == 0); // Pass in refresh if last time token was zero i.e. tracks has been reset.
                    lastUpdateTimeToken = trackSet.getToken();
                }
            }
        } catch (Exception e) {
            // Catching everything keeps the scheduled task alive, since an exception escaping a
            // scheduleWithFixedDelay task stops all later runs. A failure after the reset leaves
            // the token at 0, so the next run fetches everything again.
            logger.error("Could not fetch tracks: " + e);
        }
    }
    
    private void handleResult(final TrackSet trackSet, final boolean isRefresh) {
        trackExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // A full set first empties both maps, then deletions are applied, then updates. A
                // track listed in both lists of one set with the same timestamps is first removed
                // and then re-added, so it ends up kept.
                if (isRefresh) {
                    clearTracks();
                }
                
                Collection<Track> deletedTracks = trackSet.getDeletedTracks();
                if (deletedTracks != null && deletedTracks.size() > 0) {
                    handleDeletedTracks(deletedTracks);
                }
                
                Collection<Track> updatedTracks = trackSet.getTracks();
                if (updatedTracks != null && updatedTracks.size() > 0) {
                    handleUpdatedTracks(updatedTracks);
                }
            }
        });
    }
    
    private void clearTracks() {
        synchronized (MODEL_LOCK) {
            trackRegistry.clear();
            trackRepository.clear();
        }
    }
    
    private void handleDeletedTracks(Collection<Track> deletedTracks) {
        synchronized (MODEL_LOCK) {
            for (Track track : deletedTracks) {
                // Deletions pass the same freshness check as updates. A deletion older than the
                // cached track is ignored.
                if (trackIsNewer(track)) {
                    // Merging first copies the cached TrackInformation into a deletion that
                    // carries none, so the track's callsigns can still be found and removed below.
                    mergeWithExistingTrackInfo(track);
                    
                    // Remove all callsigns of the track from the repository
                    for (String callsign : getCallsignsForTrack(track)) {
                        trackRepository.remove(callsign);
                    }
                    
                    trackRegistry.remove(track.getId());
                }
            }
        }
    }
    
    private void handleUpdatedTracks(Collection<Track> updatedTracks) {
        synchronized (MODEL_LOCK) {
            for (Track track : updatedTracks) {
                if (trackIsNewer(track)) {
                    mergeWithExistingTrackInfo(track);
                    
                    for (String callsign : getCallsignsForTrack(track)) {
                        // If two tracks share a callsign, the one processed last owns that key.
                        trackRepository.put(callsign, track);
                    }
                    
                    trackRegistry.put(track.getId(), track);
                }
            }
        }
    }
    
    private boolean trackIsNewer(Track track) {
        synchronized (MODEL_LOCK) {
            Track existing = trackRegistry.get(track.getId());
            
            // A track counts as newer if it is not cached yet, if its own timestamp is later, or
            // if only its TrackInformation timestamp is later. Missing info counts as -1, so at
            // equal track times an update with info at time 5 beats a cached track without info.
            return existing == null
                    || existing.getLastUpdatedTime() < track.getLastUpdatedTime()
                    || getTrackInfoLastUpdatedTime(existing) < getTrackInfoLastUpdatedTime(track);
        }
    }
    
    private long getTrackInfoLastUpdatedTime(Track track) {
        TrackInformation trackInfo = track.getTrackInformation();
        return trackInfo == null ? -1 : trackInfo.getLastUpdatedTime();
    }
    
    /**
     * Returns true if both collections contain the same mission ids.
     */
    private boolean missionsAreIdentical(Collection<FftMission> currentMissions, Collection<FftMission> newMissions) {
        // Checking containment in both directions compares the id sets. Repeats are therefore
        // ignored ({1,1,2} matches {1,2}), and two empty collections are identical.
        return compareLeftToRight(currentMissions, newMissions)
                && compareLeftToRight(newMissions, currentMissions);
    }
    
    /**
     * Returns true if each mission in <tt>left</tt> list exists in the <tt>right</tt> list, false otherwise.
     */
    private boolean compareLeftToRight(Collection<FftMission> left, Collection<FftMission> right) {
        // An empty left collection returns true without looking at right.
        for (FftMission previousFft : left) {
            boolean found = false;
            for (FftMission supportedMission : right) {
                if (previousFft.getMissionId() == supportedMission.getMissionId()) {
                    found = true;
                    break;
                }
            }
            
            if (!found) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * There is no guarantee that full TrackInformation is delivered in each update for a track.
     * This method will check if the incoming track contains a
     * TrackInformation object or not, and based on this it will either preserve the old
     * TrackInformation object or clean up.
     */
    private void mergeWithExistingTrackInfo(Track track) {
        // Both maps are touched without taking a lock here. The only callers, handleDeletedTracks
        // and handleUpdatedTracks, already hold MODEL_LOCK. A track that is not yet cached has
        // nothing to merge.
        Track existing = trackRegistry.get(track.getId());
        if (existing == null) {
            return;
        }
        
        if (track.getTrackInformation() == null) {
            // No new TrackInformation object, keep old one if it exists
            track.setTrackInformation(existing.getTrackInformation());
        } else {
            // Remove old TrackInformation information before adding the new one
            for (String callsign : getCallsignsForTrack(existing)) {
                // Example: cached info lists A and B, and the new info lists B and C. A and B are
                // removed here, and the caller then re-adds or removes B and C, so A no longer
                // resolves to this track.
                trackRepository.remove(callsign);
            }
        }
    }
    
    private static int[] retrieveMissionIds(Collection<FftMission> missions) {
        int[] missionIds = new int[missions.size()];
        int index = 0;
        for (FftMission mission : missions) {
            // The ids follow the iteration order of the missions collection.
            missionIds[index++] = mission.getMissionId();
        }
        return missionIds;
    }
    
    /**
     * Creates list of all callsigns that can be located on given track (call signs, mounted call signs and vehicle id).
     *
     * @param track Track on which the callsigns is searched for.
     *
     * @return List of all callsigns found on the given track.
     */
    private static Collection<String> getCallsignsForTrack(Track track) {
        // The set drops repeats, such as a callsign that is also listed as mounted. A track
        // without TrackInformation yields an empty collection, so it is stored only by id.
        Set<String> trackCallsigns = new HashSet<>();
        TrackInformation trackInformation = track.getTrackInformation();
        
        if (trackInformation != null) {
            trackCallsigns.addAll(arrayToList(trackInformation.getCallSigns()));
            trackCallsigns.addAll(arrayToList(trackInformation.getMountedCallSigns()));
            trackCallsigns.add(trackInformation.getVehicleId());
        }
        
        return trackCallsigns;
    }
    
    private static List<String> arrayToList(String[] array) {
        // Null arrays become empty lists so that addAll can be called without a check.
        return array == null ? Collections.<String>emptyList() : Arrays.asList(array);
    }
    
    private class TrackUpdater implements Runnable {
        @Override
        public void run() {
            // Each scheduled run performs one complete refresh cycle under TOKEN_LOCK.
            refreshTracksFromService();
        }
    }
}
