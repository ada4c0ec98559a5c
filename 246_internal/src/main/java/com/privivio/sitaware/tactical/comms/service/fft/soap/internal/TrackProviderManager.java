/*
 * Periodically polls every registered ExternalTrackProvider and copies what changed into the
 * ExternalTrackService. In each round, the updater walks the provider map and handles each
 * provider in a fixed order: naming data (only on some rounds), then positions, then deletions.
 * Each call passes the change token saved in that provider's TrackProviderEntry and stores the
 * token returned. Because naming data is handled first, a track whose ExternalId is already cached
 * in the entry gets its position without a placeholder track. Every track built here carries the
 * current primary mission, which a mission listener keeps up to date, and polling starts as soon
 * as the constructor runs.
 */
package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.fft.FftServerSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ExternalTrackProvider;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrack;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrackChanges;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrackInformationChanges;
import com.privivio.sitaware.tactical.comms.service.mission.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackExpiredException;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackPosition;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Polls external track providers and puts new data to the external track
 * service
 */
public class TrackProviderManager implements StoppableService {

    private final static Logger logger = LoggerFactory.getLogger(TrackProviderManager.class);

    private final ConfigurationService configurationService;
    private final ExternalTrackService externalTrackService;
    private final MissionManager missionManager;

    /**
     * Keyed by provider instance, with one entry holding that provider's tokens, cached ids and
     * round counter. A concurrent map lets providers be added or removed while a round iterates
     * over it.
     */
    private final Map<ExternalTrackProvider, TrackProviderEntry> providers = new ConcurrentHashMap<>();

    /**
     * Written by the mission listener's callback and read when a round builds tracks; it starts as
     * the primary mission at construction time.
     */
    private MissionState primaryMission;

    public TrackProviderManager(ConfigurationService configurationService, ExternalTrackService externalTrackService,
            final MissionManager missionManager) {
        this(configurationService, externalTrackService, missionManager,
                ExecutorServiceFactory.getMainScheduledExecutorService());
    }

    /**
     * Registers the listener and schedules the poller before returning, with no initial delay, so
     * the first round can run on the executor right away.
     */
    TrackProviderManager(ConfigurationService configurationService, ExternalTrackService externalTrackService,
            MissionManager missionManager, ScheduledExecutorService scheduledExecutorService) {
        this.configurationService = configurationService;
        this.externalTrackService = externalTrackService;
        this.missionManager = missionManager;
        this.primaryMission = missionManager.getPrimaryMissionState();
        missionManager.addMissionChangeListener(new MissionChangeListener() {
            @Override
            public void missionActivated(MissionState missionState) {
            }

            @Override
            public void missionDeactivated(MissionState missionState) {
            }

            @Override
            public void missionNetworksChanged(MissionState missionState, List<String> networksActivated,
                    List<String> networksDeactivated) {
            }

            @Override
            public void primaryMissionChanged(MissionState newPrimaryMission) {
                primaryMission = newPrimaryMission;
            }
        });
        // The interval setting is read once and taken as seconds. With fixed-delay scheduling the
        // wait runs from the end of one round to the start of the next, so rounds never overlap.
        long delayInSeconds = (configurationService.readSetting(FftServerSettings.TRACK_PROVIDER_POLL_TRACK_INTERVAL))
                .intValue();
        scheduledExecutorService.scheduleWithFixedDelay(new TrackProviderUpdater(), 0, delayInSeconds, TimeUnit.SECONDS);
    }

    private class TrackProviderUpdater implements Runnable {

        /**
         * Read once when the updater is created, so later changes to this setting do not reach a
         * running manager.
         */
        private final int POLL_NAMING_EVERY;

        public TrackProviderUpdater() {
            POLL_NAMING_EVERY = configurationService.readSetting(FftServerSettings.TRACK_PROVIDER_POLL_NAMING_EVERY);
        }

        @Override
        public void run() {
            for (Map.Entry<ExternalTrackProvider, TrackProviderEntry> entry : providers.entrySet()) {
                try {
                    ExternalTrackProvider trackProvider = entry.getKey();
                    TrackProviderEntry providerEntry = entry.getValue();
                    // Naming is fetched only when the counter is zero. With a setting of 3 the
                    // counter cycles 0, 1, 2, 0, so naming is fetched every third round, while
                    // positions and deletions are fetched every round.
                    if (providerEntry.getRoundCount() % POLL_NAMING_EVERY == 0) {
                        handleTrackInformation(trackProvider, providerEntry);
                    }
                    handleTrack(trackProvider, providerEntry);
                    handleDeleted(trackProvider, providerEntry);
                    int roundCount = providerEntry.getRoundCount() + 1;
                    if (roundCount >= POLL_NAMING_EVERY) {
                        roundCount = 0;
                    }
                    providerEntry.setRoundCount(roundCount);
                } catch (ExternalTrackExpiredException e) {
                    logger.debug("ExternalTrackExpiredException caught: ", e);
                } catch (Exception e) {
                    logger.error("Could not handle data from ExternalTrackProvider: " + entry.getKey().getProviderName(),
                            e);
                    // Take the data and try again later
                    entry.getValue().reset();
                }
            }
        }
    }

    /**
     * Deleted tracks are addressed by an ExternalId rebuilt from the provider name and track id,
     * which matches ids made elsewhere because both come from TrackProviderUtil. The token is
     * stored only after every deletion is sent, so an exception part way skips the token update.
     */
    private void handleDeleted(ExternalTrackProvider trackProvider, TrackProviderEntry providerEntry) {
        ProvidedTrackChanges deletedTrackChanges = trackProvider.getDeletedTrackChanges(providerEntry.getDeletedToken());
        for (ProvidedTrack providedTrack : deletedTrackChanges.getTracks()) {
            ExternalId externalId = TrackProviderUtil.createExternalId(trackProvider.getProviderName(),
                    providedTrack.getTrackId());
            externalTrackService.deleteExternalTrack(externalId);
        }
        providerEntry.setDeletedToken(deletedTrackChanges.getChangeToken());

    }

    private void handleTrack(ExternalTrackProvider trackProvider, TrackProviderEntry providerEntry) {
        ProvidedTrackChanges trackChanges = trackProvider.getTrackChanges(providerEntry.getTrackToken());
        for (ProvidedTrack providedTrack : trackChanges.getTracks()) {
            ExternalId externalId = providerEntry.getExternalId(providedTrack.getTrackId());
            if (externalId == null) { // this track does not have prior name registration
                externalId = TrackProviderUtil.createExternalId(trackProvider.getProviderName(), providedTrack.getTrackId());
                // A track first seen through a position gets a placeholder named by its track id
                // before its position is set. Its id is then cached, so later rounds skip this
                // step while the id stays cached.
                setDummyExternalTrack(trackProvider.getProviderName(), providedTrack);
                providerEntry.setExternalId(providedTrack.getTrackId(), externalId);
            }
            ExternalTrackPosition externalTrackPosition = new ExternalTrackPosition(externalId,
                    providedTrack.getLastUpdatedTime(), providedTrack.getLatitude(), providedTrack.getLongitude());
            externalTrackService.setPosition(externalTrackPosition);
        }
        // Stored after the loop, so an exception while sending positions leaves the token
        // unchanged.
        providerEntry.setTrackToken(trackChanges.getChangeToken());
    }

    private void setDummyExternalTrack(String providerName, ProvidedTrack providedTrack) {
        ExternalTrack externalTrack = TrackProviderUtil.createDummyTrack(providerName, providedTrack, primaryMission);
        setExternalTrack(externalTrack);
    }

    private void setExternalTrack(ExternalTrack externalTrack) {
        externalTrackService.setExternalTrack(externalTrack);

    }

    /**
     * Builds full tracks from each naming change and caches their ids, which later keeps
     * handleTrack from creating a placeholder for the same track.
     */
    private void handleTrackInformation(ExternalTrackProvider trackProvider, TrackProviderEntry providerEntry) {
        ProvidedTrackInformationChanges trackInformationChanges = trackProvider
                .getTrackInformationChanges(providerEntry.getTrackInformationToken());
        for (ProvidedTrackInformation trackInformation : trackInformationChanges.getTrackInformation()) {
            ExternalId externalId = getExternalId(trackProvider, providerEntry, trackInformation.getTrackId());
            ExternalTrack externalTrack = TrackProviderUtil.createExternalTrack(externalId,
                    trackInformation.getTrackId(), trackInformation.getLastUpdatedTime(), trackInformation, primaryMission);
            setExternalTrack(externalTrack);
        }
        providerEntry.setTrackInformationToken(trackInformationChanges.getChangeToken());
    }

    /**
     * Returns the cached id or creates and caches one, so repeated naming updates reuse one
     * ExternalId per track.
     */
    private ExternalId getExternalId(ExternalTrackProvider trackProvider, TrackProviderEntry providerEntry,
            String trackId) {
        ExternalId externalId = providerEntry.getExternalId(trackId);
        if (externalId == null) {
            externalId = TrackProviderUtil.createExternalId(trackProvider.getProviderName(), trackId);
            providerEntry.setExternalId(trackId, externalId);
        }
        return externalId;
    }

    @Override
    public void stopService() {
    }

    /**
     * Adds external track provider for polling
     *
     * @param trackProvider to be added
     */
    public void addExternalTrackProvider(ExternalTrackProvider trackProvider) {
        // Adding a provider that is already present replaces its entry, so its tokens and cache
        // start over.
        providers.put(trackProvider, new TrackProviderEntry());
    }

    /**
     * Removes external track provider from polling
     *
     * @param trackProvider to be removed
     */
    public void removeExternalTrackProvider(ExternalTrackProvider trackProvider) {
        // Drops the entry with its tokens and cache; a round already iterating may still poll this
        // provider once more.
        providers.remove(trackProvider);
    }

}
