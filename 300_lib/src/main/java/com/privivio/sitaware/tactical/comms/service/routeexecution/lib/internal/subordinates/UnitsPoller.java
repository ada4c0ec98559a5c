/*
 * Keeps a local map of units keyed by FQN that is filled by periodic delta queries to UnitService
 * using a change token. startPolling schedules a fixed-delay task. Under TOKEN_LOCK, that task
 * resets the token to 0 when five minutes have passed or the supported mission IDs have changed.
 * It then asks for changes since the token and stores the token that comes back. The changes are
 * applied as a task on unitsExecutor: a token of 0 clears the map first, and each deletion or
 * update is applied only if it is newer. getUnitByFqn reads the map through the same executor, and
 * stopPolling cancels the schedule.
 */
package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.subordinates;

import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.configuration.RouteExecutionConfiguration;
import com.privivio.sitaware.tactical.comms.service.unit.UnitChanges;
import com.privivio.sitaware.tactical.comms.service.unit.UnitMission;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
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
 * This class is responsible for maintaining an internal collection of
 * updated units.
 * The mechanism for maintaining the collection is based on token.
 * Every X seconds the internal collection of units and the token is updated with a delta result based on the current
 * token.
 * The internal collection and token is reset every 5 minutes.
 * The token is also reset if the current mission id's are not identical to the mission id's supported last.
 */
class UnitsPoller {

    private static final Logger logger = LoggerFactory.getLogger(UnitsPoller.class);

    /**
     * Both locks are static, so every UnitsPoller instance shares them. MODEL_LOCK guards
     * unitRepository, and TOKEN_LOCK guards lastUpdateTimeToken and currentMissions.
     */
    private static final Object MODEL_LOCK = new Object();
    private static final Object TOKEN_LOCK = new Object();

    /**
     * 300,000 ms. The token is subtracted from the system time, so it is treated as a timestamp.
     * Its starting value of 0 makes the first poll a full reload.
     */
    private static final long RESET_TOKEN_AFTER = TimeUnit.MINUTES.toMillis(5);

    private final ExecutorService unitsExecutor;
    private final ScheduledExecutorService unitsPollerExecutor;

    private ScheduledFuture<?> unitsPollingFuture;

    /**
     * In seconds. This is the delay between the end of one poll and the start of the next.
     */
    private final int unitsPollInterval;

    //Should be synchronized by TOKEN_LOCK
    private long lastUpdateTimeToken;

    private final UnitService unitService;

    //Should be synchronized by TOKEN_LOCK
    private Collection<UnitMission> currentMissions = Collections.emptyList();

    //Should be synchronized by MODEL_LOCK
    private final Map<String, Unit> unitRepository = new HashMap<>();

    UnitsPoller(UnitService unitService, RouteExecutionConfiguration config) {
        this(unitService, ExecutorServiceFactory.getMainScheduledExecutorService(),
                ExecutorServiceFactory.getDedicatedSingleThreadExecutor("UnitExecutor"), config);
    }

    UnitsPoller(UnitService unitService, ScheduledExecutorService unitsPollerExecutor,
            ExecutorService unitsExecutor, RouteExecutionConfiguration config) {
        this.unitService = unitService;
        this.unitsPollerExecutor = unitsPollerExecutor;
        this.unitsExecutor = unitsExecutor;
        unitsPollInterval = config.getUnitsPollInterval();
    }

    /**
     * Runs the lookup as a task on unitsExecutor and blocks until it finishes. It returns null
     * when the FQN is absent, and also when the caller is interrupted, in which case the interrupt
     * flag is set again. An exception inside the task is rethrown with its cause.
     */
    Unit getUnitByFqn(final String fqn) {
        Future<Unit> unitRetrievingFuture = unitsExecutor.submit(new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                return unitRepository.get(fqn);
            }
        });
        try {
            return unitRetrievingFuture.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            throw new RuntimeException("Exception retrieving unit by fqn = " + fqn, e.getCause());
        }
    }

    /**
     * The first poll runs one second after this call.
     */
    void startPolling() {
        unitsPollingFuture = unitsPollerExecutor.scheduleWithFixedDelay(new UnitsUpdater(), 1, unitsPollInterval,
                TimeUnit.SECONDS);
    }

    /**
     * Does nothing if polling never started. cancel(true) may interrupt a poll that is running.
     */
    void stopPolling() {
        if (unitsPollingFuture != null) {
            unitsPollingFuture.cancel(true);
        }
    }

    private class UnitsUpdater implements Runnable {

        @Override
        public void run() {
            refreshUnitsFromService();
        }
    }

    private void refreshUnitsFromService() {
        try {
            synchronized (TOKEN_LOCK) {
                // For example, a token of 1,000 with the time now 301,000 gives 300,000, which is
                // not below RESET_TOKEN_AFTER. The token drops to 0, so the next query reloads
                // everything.
                long timeSinceLast = SystemTimeProvider.getSystemTime() - lastUpdateTimeToken;
                Collection<UnitMission> newMissions = unitService.getSupportedMissions();
                boolean missionsAreIdentical = missionsAreIdentical(currentMissions, newMissions);
                if (timeSinceLast >= RESET_TOKEN_AFTER || !missionsAreIdentical) {
                    lastUpdateTimeToken = 0;
                }
                // Stored in every case, so the next poll compares against this poll's missions.
                currentMissions = newMissions;

                // A token of 0 asks for the full set, and handleResult then clears the map first.
                // The token advances only on a non-null result, so a null result repeats the same
                // query next time. The token moves on before the queued changes are applied.
                UnitChanges units = unitService.getUnitsChangedSinceToken(lastUpdateTimeToken);
                if (units != null) {
                    handleResult(units, lastUpdateTimeToken == 0);
                    lastUpdateTimeToken = units.getToken();
                }
            }
        } catch (Exception e) {
            // Catching here keeps the scheduled task alive. A Runnable that throws from
            // scheduleWithFixedDelay suppresses all later runs.
            logger.error("Could not fetch units: " + e);
        }
    }

    /**
     * Deletions are applied before updates. A unit that appears in both lists is removed first,
     * then found newer than the now-missing entry and put back.
     */
    private void handleResult(final UnitChanges units, final boolean isRefresh) {
        unitsExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    clearUnits();
                }

                Collection<Unit> deletedUnits = units.getDeletedUnits();
                if (deletedUnits != null && deletedUnits.size() > 0) {
                    handleDeletedUnits(deletedUnits);
                }

                Collection<Unit> updatedUnits = units.getUpdatedUnits();
                if (updatedUnits != null && updatedUnits.size() > 0) {
                    handleUpdatedUnits(updatedUnits);
                }
            }
        });
    }

    private void clearUnits() {
        synchronized (MODEL_LOCK) {
            unitRepository.clear();
        }
    }

    private void handleDeletedUnits(Collection<Unit> deletedUnits) {
        synchronized (MODEL_LOCK) {
            for (Unit unit : deletedUnits) {
                if (unitIsNewer(unit)) {
                    unitRepository.remove(unit.getFQN());
                }
            }
        }
    }

    private void handleUpdatedUnits(Collection<Unit> updatedUnits) {
        synchronized (MODEL_LOCK) {
            for (Unit unit : updatedUnits) {
                if (unitIsNewer(unit)) {
                    unitRepository.put(unit.getFQN(), unit);
                }
            }
        }
    }

    /**
     * An incoming unit counts as newer unless the stored entry has both timestamps at or above it.
     * For example, a stored entry with (unit 10, status 5) against an incoming (9, 6) is newer,
     * because 6 > 5. Callers already hold MODEL_LOCK, and re-entering it here is allowed.
     */
    private boolean unitIsNewer(Unit unit) {
        synchronized (MODEL_LOCK) {
            Unit existing = unitRepository.get(unit.getFQN());
            return !(existing != null && existing.getLastUnitUpdateTimeStamp() >= unit.getLastUnitUpdateTimeStamp()
                    && existing.getLastStatusUpdateTimeStamp() >= unit.getLastStatusUpdateTimeStamp());
        }
    }

    /**
     * Compares in both directions, so the sets match when every mission ID on either side appears
     * on the other. Counts are ignored, so IDs [1, 1, 2] match [1, 2].
     */
    private boolean missionsAreIdentical(Collection<UnitMission> currentMissions,
            Collection<UnitMission> newMissions) {
        return compareLeftToRight(currentMissions, newMissions) && compareLeftToRight(newMissions, currentMissions);
    }

    private boolean compareLeftToRight(Collection<UnitMission> left, Collection<UnitMission> right) {
        if (left == null) return right == null ? false : true;
        for (UnitMission previousUnit : left) {
            boolean found = false;
            if (right != null) {
                for (UnitMission supportedMission : right) {
                    if (previousUnit.getMissionId() == supportedMission.getMissionId()) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) return false;
        }
        return true;
    }

}
