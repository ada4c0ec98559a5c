/*
 * Periodically finds incomplete fire plans and orphaned plan fire missions and deletes the expired
 * ones through the DCS. The constructor turns two second-valued settings into milliseconds and
 * schedules collectGarbage. Each run obtains the DCS, walks both candidate lists from the plan
 * cache and asks isExpired about each one. isExpired records a first-seen time in a map that lasts
 * across runs. At the end of each run the map is cut down to the ids still pending, so entries for
 * plans that completed or were deleted do not pile up.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal.commands.fireplan;

import com.privivio.sitaware.bm.admin.stc.fs.settings.FireSupportSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireSupportCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanDto;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deletes from the DCS the fire plans that never became complete, and the plan fire missions left
 * without a complete plan. One is deleted once it is older than INCOMPLETE_FIRE_PLAN_TTL and has
 * been seen incomplete for at least INCOMPLETE_FIRE_PLAN_TTL_BUFFER_TIME.
 */
public class FirePlanGarbageCollector {
    private static final Logger log = LoggerFactory.getLogger(FirePlanGarbageCollector.class);

    public static boolean abortLoops;
    public static boolean toggled;

    private final FirePlanCache firePlanCache;
    private final NetworkServiceFactory networkServiceFactory;
    private final int qosPriority;
    private final FireSupportCache fireSupportCache;
    private final long ttlMillis;
    private final long bufferMillis;
    /**
     * When each incomplete plan or mission was first seen incomplete.
     */
    private final Map<Id, Long> firstSeenIncomplete = new HashMap<>();
    /**
     * Starts null and is refreshed by tryGetDcs on every run; while it stays null, a run does
     * nothing.
     */
    private Dcs<FireDcsObject, FireDcsObjectId> dcs = null;

    public FirePlanGarbageCollector(FirePlanCache firePlanCache, ScheduledExecutorService executorService,
                                    ConfigurationService configurationService, NetworkServiceFactory networkServiceFactory,
                                    int qosPriority, FireSupportCache fireSupportCache) {
        this.firePlanCache = firePlanCache;
        this.networkServiceFactory = networkServiceFactory;
        this.qosPriority = qosPriority;
        this.fireSupportCache = fireSupportCache;
        // Both settings are in seconds.
        this.ttlMillis = TimeUnit.SECONDS.toMillis(configurationService.readSetting(FireSupportSettings.INCOMPLETE_FIRE_PLAN_TTL));
        this.bufferMillis = TimeUnit.SECONDS.toMillis(configurationService.readSetting(FireSupportSettings.INCOMPLETE_FIRE_PLAN_TTL_BUFFER_TIME));
        // The initial delay and the period are both the buffer, and each new delay starts only
        // after a run ends, so scheduled runs never overlap. For a 30 s buffer, the first run is
        // at 30 s and the next is 30 s after that run finishes. A zero buffer makes this call
        // throw.
        executorService.scheduleWithFixedDelay(this::collectGarbage, bufferMillis, bufferMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Exceptions are logged, so later runs still happen.
     */
    void collectGarbage() {
        try {
            dcs = FireServiceUtil.tryGetDcs(dcs, networkServiceFactory, qosPriority);
            if (dcs == null) {
                return;
            }
            // One timestamp serves the whole run, so every age check compares against the same
            // instant.
            long now = SystemTimeProvider.getTime();
            Set<Id> stillIncomplete = new HashSet<>();
            for (FirePlanDto firePlan : firePlanCache.getIncompleteFirePlans()) {
                // Recorded before the expiry check, so a plan deleted in this run keeps its entry
                // until it leaves the cache.
                stillIncomplete.add(firePlan.getId());
                if (isExpired(firePlan.getId(), firePlan.getLastModified(), now)) {
                    log.info("Deleting incomplete Fire Plan {}", firePlan.getId());
                    FireServiceUtil.deleteFirePlan(firePlan.getId(), dcs, qosPriority);
                }
            }
            for (FireMission fm : firePlanCache.getFirePlanFireMissionsWithoutCompleteFirePlan()) {
                // A mission a pending plan still waits for is left to that plan.
                if (firePlanCache.getIncompleteFirePlanFromFmId(fm.getId()) != null
                        || fireSupportCache.getFirePlanByFmId(fm.getId()) != null) {
                    continue;
                }
                // Only missions that pass the skip check are tracked. A skipped mission loses its
                // first-seen time at the end of the run and restarts the buffer if it later
                // becomes orphaned again.
                stillIncomplete.add(fm.getId());
                if (isExpired(fm.getId(), fm.getLastModified(), now)) {
                    log.info("Deleting Fire Mission {} without a complete Fire Plan", fm.getId());
                    FireServiceUtil.deleteFireMission(fm.getId(), dcs, qosPriority);
                }
            }
            // Drops the first-seen times of ids no longer listed as incomplete, so the map only
            // holds current candidates.
            firstSeenIncomplete.keySet().retainAll(stillIncomplete);
        } catch (Exception e) {
            log.error("Error while collecting incomplete Fire Plans", e);
        }
    }

    /**
     * The first call for an id stores now, so with a nonzero buffer it always returns false.
     * Example: with a TTL of 600 s and a buffer of 60 s, a plan last modified 700 s ago is first
     * seen and kept; a run at least 60 s later deletes it.
     */
    private boolean isExpired(Id id, long lastModified, long now) {
        Long firstSeen = firstSeenIncomplete.get(id);
        if (firstSeen == null) {
            firstSeenIncomplete.put(id, now);
            firstSeen = now;
        }
        // Both conditions must hold: a stale lastModified alone is not enough until the item has
        // also stayed incomplete for the buffer.
        return now - lastModified > ttlMillis && now - firstSeen >= bufferMillis;
    }
}
