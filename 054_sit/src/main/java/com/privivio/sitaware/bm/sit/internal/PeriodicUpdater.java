package com.privivio.sitaware.bm.sit.internal;

import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherUtil;
import com.privivio.sitaware.bm.sit.internal.settings.SitClientConfiguration;
import com.privivio.sitaware.bm.sit.manager.internal.SymbolUpdaterListener;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolChanges;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * When started the PeriodicUpdater retrieves SymbolChanges from the SIT service with the specified frequency.
 * The subscribers (i.e.:UI) that are interested in the events are notified via listener mechanism.
 *
 */
/**
 * Class that periodically fecthes the symbol changes from the SIT service
 */
public class PeriodicUpdater {

    private Logger logger = LoggerFactory.getLogger(getClass());
    private ScheduledExecutorService scheduledExecutorService;
    private ScheduledExecutorService timerExecutor;
    private ScheduledFuture scheduledFuture;
    private Long serverStartToken;
    private final ServerProxy serverProxy;
    private final SitClientSideServiceInternal sitClientSideServiceInternal;
    private long lastFullUpdateTime;
    private final List<SymbolUpdaterListener> symbolsUpdaterListeners;
    private final Set<SitConfigurationChangeListener> sitConfigurationChangeListeners = new CopyOnWriteArraySet<>();
    private Set<Integer> cachedMissionIds;
    private Integer cachedPrimaryMissionId;
    /**
     * 5 * 60 * 1000 = 300000 ms. After this much time a mission is fetched from time 0 instead of
     * from its last change time.
     */
    private static final long FULL_UPDATE_PERIOD = 5 * 60 * 1000; //5 minutes in milis

    /**
     * Constructor for the PeriodicUpdater requires a serverProxy and
     * sitClientSideServiceInternal in order to fetch symbology changes and
     * apply them.
     *
     * @param serverProxy The proxy used to fetch changes from the server
     * @param sitClientSideServiceInternal Used to fetch mission data and apply
     * changes.
     */
    public PeriodicUpdater(ServerProxy serverProxy, SitClientSideServiceInternal sitClientSideServiceInternal) {
        if (sitClientSideServiceInternal == null) {
            throw new IllegalArgumentException("sitClientSideServiceInternal may not be null");
        }
        if (serverProxy == null) {
            throw new IllegalArgumentException("serverProxy may not be null");
        }
        this.serverProxy = serverProxy;
        this.sitClientSideServiceInternal = sitClientSideServiceInternal;

        // Each executor has a single thread, so polls never overlap. The threshold timer runs
        // apart from the poll it watches.
        scheduledExecutorService = ExecutorServiceFactory.getScheduledExecutorService("SIT SymbolChanges", 1);
        timerExecutor = ExecutorServiceFactory.getScheduledExecutorService("SIT SymbolChanges Timer", 1);
        symbolsUpdaterListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Starts the polling of the SymbolChanges
     */
    public synchronized void start() {
        // A second call to start does nothing. The first poll runs at once, and each later one
        // waits the refresh rate after the previous poll ends. The rate is read only here, so a
        // new rate applies only after stop and start.
        if (scheduledFuture == null) {

            scheduledFuture = scheduledExecutorService.scheduleWithFixedDelay(() -> {
                doScheduledWork();
            }, 0, SitClientConfiguration.getRefreshRate(), TimeUnit.SECONDS);

        }
    }

    /**
     * Stops the polling of the SymbolChanges
     */
    public synchronized void stop() {
        if (scheduledFuture != null) {
            // Interrupts any poll in progress. The null lets a later start schedule the polling
            // again.
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    public void addSymbolUpdaterListener(SymbolUpdaterListener listener) {
        symbolsUpdaterListeners.add(listener);
    }

    public void removeSymbolUpdaterListener(SymbolUpdaterListener listener) {
        symbolsUpdaterListeners.remove(listener);
    }

    public void addSitConfigurationChangedListener(SitConfigurationChangeListener listener) {
        if (listener != null) {
            sitConfigurationChangeListeners.add(listener);
        }
    }

    /**
     * Every Throwable is caught, so the periodic task is never cancelled by an exception. The
     * service is marked available before fetching, and a failure anywhere flips it back to
     * unavailable at the end.
     */
    private void doScheduledWork() {
        boolean success = true;
        try {
            changeMissionConfiguration();
            serverProxy.serviceAvailable(true);
            fetchChangesFromServer();
            fireSymbolsPolled();
        }
        catch (Throwable e) {
            logger.error("Error occurred while polling data from server : " + e);
            success = false;
        }
        serverProxy.serviceAvailable(success);
    }

    private void changeMissionConfiguration() {
        // The timer guards the two blocking server calls and is cancelled once both have returned
        // or one has thrown.
        ScheduledFuture<?> scheduledFuture = ServiceWatcherUtil.startThresholdExceededTimer(timerExecutor, serverProxy);
        Integer primaryMissionId;
        Set<Integer> missionIds;
        try {
            primaryMissionId = serverProxy.getPrimaryMissionId();
            // The ids are copied into a HashSet, so the comparison with the cache ignores order and
            // duplicates.
            missionIds = new HashSet<>(serverProxy.getMissionIds());
        } finally {
            scheduledFuture.cancel(true);
        }
        // Notifications happen only when the primary mission or the mission set differs from the
        // last poll. The first poll always differs, because the cache starts as null.
        if (!Objects.equals(primaryMissionId, cachedPrimaryMissionId) || !Objects.equals(missionIds,
                      cachedMissionIds)) {
            // The cache is updated before notifying, so the same configuration is not sent again
            // on the next poll even if a listener throws.
            cachedPrimaryMissionId = primaryMissionId;
            cachedMissionIds = missionIds;

            sitClientSideServiceInternal.configurationChanged(primaryMissionId, missionIds);

            for (SitConfigurationChangeListener sitConfigurationChangeListener : sitConfigurationChangeListeners) {
                sitConfigurationChangeListener.configurationChanged(primaryMissionId, missionIds);
            }
        }
    }

    private void fetchChangesFromServer() {
        try {
            // A null token skips publishing and fetching for this round.
            final Long currentServerStartToken = serverProxy.getServerStartToken();
            if (currentServerStartToken != null) {

                // The first token seen is only recorded. It also starts the full-update clock, so
                // the first full fetch comes five minutes later.
                if (serverStartToken == null) {
                    serverStartToken = currentServerStartToken;
                    lastFullUpdateTime = SystemTimeProvider.getTime();
                }

                // A changed token means the SIT service restarted, so all mission data is
                // published again. Otherwise only data not yet sent is published.
                if (!serverStartToken.equals(currentServerStartToken)) {
                    logger.warn("SIT service has been restarted. Sending full SIT picture to SIT service.");
                    sitClientSideServiceInternal.publishMissionData();
                    serverStartToken = currentServerStartToken;
                }
                else {
                    sitClientSideServiceInternal.publishMissionDataIfUnsent();
                }

                fetchAndApplySymbolChanges();
            }
        }
        catch (Throwable e) {
            // The error is swallowed here, so doScheduledWork still calls fireSymbolsPolled and
            // reports the service as available.
            logger.error("An error occured in the SIT periodic updater.");
            logger.error("Reason: ", e);
        }
    }

    private boolean fetchAndApplySymbolChanges() {
        boolean success = false;

        // Each mission is handled in its own try, so a failure on one mission does not stop the
        // others.
        final long roundLastFullUpdateTime = lastFullUpdateTime;
        for (Map.Entry<Integer, Long> entry : sitClientSideServiceInternal.getMissionChangeTimeMap().entrySet()) {
            try {
                //Check if its time for a full update. If the system time has changed, it will do a partial update.
                final SymbolChanges symbolChanges;
                long currentTime = SystemTimeProvider.getTime();

                // For example, last = 0 and now = 300000 gives a full fetch. If the clock moved
                // backwards, the difference is negative and a partial fetch is done. The last full
                // update time is read once per round, so every mission in that round gets a full
                // fetch.
                if (currentTime - roundLastFullUpdateTime >= FULL_UPDATE_PERIOD && roundLastFullUpdateTime
                          <= currentTime) {
                    symbolChanges = serverProxy.getSymbolChanges(entry.getKey(), 0L);
                    lastFullUpdateTime = SystemTimeProvider.getTime();
                }
                else {
                    symbolChanges = serverProxy.getSymbolChanges(entry.getKey(), entry.getValue());
                }

                //Apply symbol changes
                if (symbolChanges != null) {
                    sitClientSideServiceInternal.applySymbolChanges(symbolChanges);
                    success = true;

                }
                //Fire updates to listeners on this class
                if (isUpdatesReceived(symbolChanges)) {
                    fireSymbolsUpdatesReceived();
                }
            }
            catch (Exception e) {
                logger.error("An error occured while fetching and applying symbol changes for mission: " + entry.
                          getKey());
                logger.debug("Reason: ", e);
            }
        }

        return success;
    }

    private void fireSymbolsPolled() {
        for (SymbolUpdaterListener listener : symbolsUpdaterListeners) {
            listener.symbolsPolled();
        }
    }

    private void fireSymbolsUpdatesReceived() {
        for (SymbolUpdaterListener listener : symbolsUpdaterListeners) {
            listener.symbolUpdatesReceived();
        }
    }

    /**
     * Null changes, and null or empty update and deletion lists, all count as nothing received.
     */
    private boolean isUpdatesReceived(SymbolChanges symbolChanges) {
        boolean result = false;
        if (symbolChanges != null) {
            boolean updatesReceived = (symbolChanges.getSymbolUpdates() != null && !symbolChanges.getSymbolUpdates().
                    isEmpty());
            boolean deletesReceived = symbolChanges.getSymbolDeletions() != null && !symbolChanges.getSymbolDeletions().
                    isEmpty();
            result = updatesReceived || deletesReceived;
        }
        return result;
    }
}
