package com.privivio.sitaware.bm.organisation.internal.units;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.ObjectFactory;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Status;
import com.privivio.sitaware.bm.admin.unit.StatusConfiguration;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;
import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherUtil;
import com.privivio.sitaware.bm.organisation.internal.UnitExecutor;
import com.privivio.sitaware.bm.platform.connection.PlatformConnection;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingListener;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.unit.UnitChanges;
import com.privivio.sitaware.tactical.comms.service.unit.UnitMission;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the UnitClientHandler.
 */
class UnitClientHandlerImpl implements UnitClientHandler {

    private static final Logger logger = LoggerFactory.getLogger(UnitClientHandlerImpl.class);
    /**
     * Static, so it is shared by every instance. Model changes and the queuing of their
     * notifications both happen under it, which keeps notifications in the same order as the
     * changes.
     */
    private static final Object MODEL_LOCK = new Object();
    /**
     * Serialises refreshes. The poller and updateAndAddUnit both refresh, and token, lastUpdatedAt
     * and previousUnits are only read and written inside this lock.
     */
    private static final Object TOKEN_LOCK = new Object();
    /**
     * Interval after which the token will be reset and a full refresh will take place next time.
     */
    private static final int TOKEN_TTL_MS = 5 * 60 * 1_000;
    /**
     * A single thread delivers listener callbacks off the caller's thread, in the order they were
     * submitted.
     */
    private static final ExecutorService UNITS_NOTIFICATION_THREAD = ExecutorServiceFactory
            .getExecutorService("Units Notification Thread", 1);
    private final UnitService unitService;
    private final ConfigurationService configurationService;
    private final FftService fftService;
    private final UserInformation userInformation;
    private final UnitSettings settings;
    private final SettingListener<String> ownUnitUnassignedListener;
    /**
     * Copy-on-write set, so listeners can be added or removed while a notification loop iterates.
     * Adding the same listener twice has no effect.
     */
    private Set<UnitChangeListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Keyed by unit FQN.
     */
    private Map<String, Unit> unitRepository = new HashMap<>();
    private ScheduledFuture<?> scheduledFutureGetUnits;
    private ScheduledExecutorService executor;
    private ScheduledExecutorService timerExecutor;
    /**
     * System time of the last poll that returned changes. It starts at 0, so the first poll is
     * always a full fetch.
     */
    private long lastUpdatedAt;
    /**
     * A token of 0 asks the service for all units. Otherwise only changes after the token are
     * returned.
     */
    private long token;
    /**
     * Supported missions seen at the previous check, compared by mission id to detect changes.
     */
    private Collection<UnitMission> previousUnits = Collections.emptyList();
    private Set<ServiceWatcherCallback> callbacks = new CopyOnWriteArraySet<>();

    /**
     * Instantiates a new unit client handler impl.
     *
     * @param unitService        the unit service
     * @param configurationService the configuration property editor service
     * @param executorService    the executor service
     * @param timerExecutor      executor service used for tracking how long it calls to the unit service takes
     * @param callback           callback triggered whenever a call to the service is successful or fails. Must be registered at init time
     *                           so that it gets triggered immediately on startup.
     */
    public UnitClientHandlerImpl(UnitService unitService, ConfigurationService configurationService, FftService fftService, UserInformation userInformation, ScheduledExecutorService executorService,
                                 ScheduledExecutorService timerExecutor, ServiceWatcherCallback callback) {
        this.unitService = unitService;
        this.configurationService = configurationService;
        this.fftService = fftService;
        this.userInformation = userInformation;
        this.executor = executorService;
        this.settings = new UnitSettings(configurationService);
        this.timerExecutor = timerExecutor;
        // Registered before start(), so the first poll already reports availability to it.
        callbacks.add(callback);
        ownUnitUnassignedListener = new OwnUnitUnassignedListener();
        // Removed again in shutdown().
        settings.addFqnChangeListener(ownUnitUnassignedListener);
    }

    /**
     * Gets the settings.
     *
     * @return the associated unit settings object
     */
    UnitSettings getSettings() {
        return settings;
    }

    /**
     * Gets the representation of the unit that the user represents.
     * @return the users unit
     */
    @Override
    public Unit getMyUnit() {
        // Null when no own FQN is set or that unit has not been fetched yet.
        return UnitExecutor.UNIT_EXECUTOR.executeOnUnitThread(() -> {
            String myFQN = settings.getFqn();
            return unitRepository.get(myFQN);
        });
    }

    /**
     * Gets the reference that represents the user.
     * @return the unit reference to the user
     */
    public OrganizationalReference getMyReference() {
        return UnitExecutor.UNIT_EXECUTOR.executeOnUnitThread(() -> {
            // Falls back to a callsign reference while the own unit is unknown.
            if (getMyUnit() == null) {
                return getCallsignReference();
            } else {
                return createUnitReference(getMyUnit());
            }
        });
    }

    /**
     * Gets the superior of the given unit.
     *
     * @param unit the sub unit to fetch superior for
     * @return the superior of the sub
     */
    @Override
    public Unit getSuperior(Unit unit) {
        // Linear scan over every unit's subordinates. Only UnitReference subordinates that also
        // exist in the repository count. Returns the first match, or null for a top-level or
        // unknown unit.
        return UnitExecutor.UNIT_EXECUTOR.executeOnUnitThread(() -> {
            Collection<Unit> units = getAllUnits();
            for (Unit u : units) {
                for (OrganizationalReference r : u.getSubordinates()) {
                    if (r instanceof UnitReference) {
                        Unit subordinate = getUnitFromFQN(((UnitReference) r).getFQN());
                        if (subordinate != null && subordinate.getFQN().equals(unit.getFQN())) {
                            return u;
                        }
                    }
                }
            }
            return null;
        });
    }

    /**
     * Fetches all units that are currently available.
     * @return all units available
     */
    @Override
    public Collection<Unit> getAllUnits() {
        // Returns a copy of the map's values, taken on the unit thread.
        return UnitExecutor.UNIT_EXECUTOR.executeOnUnitThread(() -> new ArrayList<>(unitRepository.values()));
    }

    /**
     * Gets the Unit object that corresponds to the given fqn.
     *
     * @param fqn the fqn of the unit
     * @return the unit
     */
    public Unit getUnitFromFQN(String fqn) {
        return UnitExecutor.UNIT_EXECUTOR.executeOnUnitThread(() -> unitRepository.get(fqn));
    }

    /**
     * Saves the given unit. If the unit already exists in the service it will be overwritten.
     * @param unit the unit to save
     * @return the updated unit, or null if the unit was not updated
     */
    public Unit updateUnit(Unit unit) {
        return UnitExecutor.UNIT_EXECUTOR.executeOnUnitThread(() -> {
            // Clone unit as the service need to to add the timestamp so that two updates can always be sent in sequence
            // from the same object but still be handled correctly
            Unit value = cloneUnit(unit);

            // Null input returns null without calling the service.
            if (value != null) {
                long timestamp = SystemTimeProvider.getTime();
                value.setLastUnitUpdateTimeStamp(timestamp);
                return updateAndAddUnit(value);
            } else {
                return null;
            }
        });
    }

    /**
     * Updates a list of statuses of the unit with the given fqn.
     * @param fqn the unit fqn
     * @param statusList the status list to update
     */
    public Unit updateUnitStatuses(String fqn, List<Status> statusList) {
        return UnitExecutor.UNIT_EXECUTOR.executeOnUnitThread(() -> {
            // Clone unit as the service need to to add the timestamp so that two updates can always be sent in sequence
            // from the same object but still be handled correctly
            Unit unit = getUnitFromFQN(fqn);
            Unit value = cloneUnit(unit);

            if (value != null) {
                long timestamp = SystemTimeProvider.getTime();
                value.setLastStatusUpdateTimeStamp(timestamp);
                // Replaces the whole status list rather than merging into it.
                value.getStatus().clear();
                value.getStatus().addAll(statusList);

                return updateAndAddUnit(value);
            } else
            {
                return null;
            }
        });
    }

    /**
     * Updates a list of statuses of the given unit.
     * @param unit the unit to update status for
     */
    public Unit updateUnitStatuses(Unit unit)
    {
        return UnitExecutor.UNIT_EXECUTOR.executeOnUnitThread(() -> {
            // Clone unit as the service need to to add the timestamp so that two updates can always be sent in sequence
            // from the same object but still be handled correctly
            Unit value = cloneUnit(unit);

            if (value != null) {
                long timestamp = SystemTimeProvider.getTime();
                value.setLastStatusUpdateTimeStamp(timestamp);
                return updateAndAddUnit(value);
            } else {
                return null;
            }
        });
    }

    /**
     * Fetches the configuration that tells which statuses are valid, from the unit service.
     * @return the status configuration
     */
    public StatusConfiguration getStatusConfiguration()
    {
        return UnitExecutor.UNIT_EXECUTOR.executeOnUnitThread(unitService::getStatusConfiguration);
    }

    /**
     * Initialize and start polling the unit service.
     */
    public void start() {
        int getUnitsInterval = settings.getUnitInterval(configurationService);
        // First poll after 1 second, then the interval in seconds after each poll finishes. Fixed
        // delay means polls never overlap.
        scheduledFutureGetUnits = executor.scheduleWithFixedDelay(new GetUnitsTask(), 1, getUnitsInterval, TimeUnit.SECONDS);
    }

    /**
     * Shutdown the unit client handler.
     */
    public void shutdown() {
        if (scheduledFutureGetUnits != null) {
            // Interrupts a poll in progress. The executor itself is left running.
            scheduledFutureGetUnits.cancel(true);
        }
        settings.removeFqnChangeListener(ownUnitUnassignedListener);
    }

    /**
     * Adds a UnitChangeListener to this handler.
     *
     * @param listener the listener to notify when changes occur.
     */
    @Override
    public void addListener(UnitChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Remove a UnitChangeListener from this handler.
     *
     * @param listener the listener to remove
     */
    public void removeListener(UnitChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Add callback for when service calls succeeds or fails.
     *
     * @param callback the callback
     */
    public void addServiceWatcherCallback(ServiceWatcherCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Remove a callback added with addServiceWatcherCallback().
     *
     * @param callback the callback
     */
    public void removeServiceWatcherCallback(ServiceWatcherCallback callback) {
        callbacks.remove(callback);
    }

    private void fireOwnUnitChanged(Unit unit) {
        // Submitting under the model lock keeps notification order equal to model-change order.
        synchronized (MODEL_LOCK) {
            UNITS_NOTIFICATION_THREAD.submit(() -> {
                for (UnitChangeListener listener: listeners) {
                    listener.unitChanged(unit);
                }
            });
        }
    }

    private void fireUnitsChanged(Collection<Unit> changedUnits) {
        synchronized (MODEL_LOCK) {
            UNITS_NOTIFICATION_THREAD.submit(() -> {
                for (UnitChangeListener listener: listeners) {
                    listener.unitsChanged(changedUnits);
                }
            });
        }
    }

    private void fireUnitsDeleted(Collection<Unit> deletedUnits) {
        synchronized (MODEL_LOCK) {
            UNITS_NOTIFICATION_THREAD.submit(() -> {
                listeners.forEach(listener -> listener.unitsDeleted(deletedUnits));
            });
        }
    }

    private void fireOwnUnitUnassigned() {
        synchronized (MODEL_LOCK) {
            UNITS_NOTIFICATION_THREAD.submit(() -> {
                listeners.forEach(UnitChangeListener::ownUnitUnassigned);
            });
        }
    }

    /**
     * Listeners receive every unit in the incoming collection, including ones skipped as stale.
     */
    private void handleDeletedUnits(Collection<Unit> deletedUnits) {
        synchronized (MODEL_LOCK) {
            //Only remove units from the model when the deletion is newer than the stored unit
            deletedUnits.stream()
                    .filter(this::unitIsNewer)
                    .forEach(unit -> {
                        Unit unit1 = unitRepository.remove(unit.getFQN());
                    });

            fireUnitsDeleted(deletedUnits);
        }
    }

    /**
     * Runs under the model lock so the filter and the put see the same repository state.
     */
    private void handleUpdatedUnits(Collection<Unit> updatedUnits) {
        synchronized (MODEL_LOCK) {
            String myFQN = settings.getFqn();
            List<Unit> savedUnits = new ArrayList<>();
            //When units are updated there's the posibility for the updated units to be old (async handling).
            //To prevent these outdated units to update over the newer ones we check the timestamp on the
            //updated unit against the existing model and filter 'old' incoming units out.
            updatedUnits.stream()
                    .filter(this::unitIsNewer)
                    .forEach((unit) -> {
                        //Set the new newer updated unit into the model
                        unitRepository.put(unit.getFQN(), unit);
                        savedUnits.add(unit);
                    });

            // Listeners always get unitsChanged, with an empty list when every incoming unit was
            // stale. The own-unit event follows it.
            fireUnitsChanged(savedUnits);
            savedUnits.stream()
                    .filter(unit -> unit.getFQN().equals(myFQN))
                    .findFirst()
                    .ifPresent(this::fireOwnUnitChanged);
        }
    }

    /**
     * On success the repository is refreshed at once instead of waiting for the next poll. This
     * blocks while another refresh holds the token lock.
     */
    private Unit updateAndAddUnit(Unit unit) {
        unit = unitService.updateUnit(unit);
        if (unit != null) {
            refreshUnitsFromService();
        }
        return unit;
    }

    /**
     * An incoming unit is stale only if neither timestamp is newer, and equal counts as stale.
     * With a stored unit at 100/50, an incoming 100/60 is accepted and 100/50 is rejected. An
     * unknown FQN is always accepted.
     */
    private boolean unitIsNewer(Unit unit) {
        synchronized (MODEL_LOCK) {
            Unit old = unitRepository.get(unit.getFQN());
            if (old != null && old.getLastUnitUpdateTimeStamp() >= unit.getLastUnitUpdateTimeStamp()
                    && old.getLastStatusUpdateTimeStamp() >= unit.getLastStatusUpdateTimeStamp()) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Clone a unit into a new unit object.
     *
     * @param unit the unit to clone
     * @return the cloned unit
     */
    private Unit cloneUnit(Unit unit) {
        // Shallow copy. The status, staff and subordinate lists are new, but their elements and
        // the attribute, extension and extra data objects are shared.
        if (unit != null) {
            Unit value = new ObjectFactory().createUnit();
            value.setFQN(unit.getFQN());
            value.setLastUnitUpdateTimeStamp(unit.getLastUnitUpdateTimeStamp());
            value.setLastStatusUpdateTimeStamp(unit.getLastStatusUpdateTimeStamp());
            value.setDisplayName(unit.getDisplayName());
            value.setArrayOfCustomAttributes(unit.getArrayOfCustomAttributes());
            value.setExtension(unit.getExtension());
            value.setExtraData(unit.getExtraData());
            value.setMissionId(unit.getMissionId());
            value.setSubSymbolCode(unit.getSubSymbolCode());
            value.setSymbolCode(unit.getSymbolCode());
            value.getStatus().clear();
            value.getStatus().addAll(unit.getStatus());
            value.getStaff().clear();
            value.getStaff().addAll(unit.getStaff());
            value.getSubordinates().clear();
            value.getSubordinates().addAll(unit.getSubordinates());
            return value;
        } else {
            return null;
        }
    }

    /**
     * The FFT id is set only when an own track exists.
     */
    private CallsignReference createCallSignReference(String callSignString, int missionId) {
        CallsignReference reference = new CallsignReference();
        reference.setCallsign(callSignString);
        reference.setMissionId(missionId);
        Track ownTrack = fftService.getOwnTrack();
        if (ownTrack != null) {
            reference.setFftId(ownTrack.getId());
        }
        return reference;
    }

    private UnitReference createUnitReference(Unit unit) {
        UnitReference reference = new UnitReference();
        reference.setFQN(unit.getFQN());
        reference.setMissionId(unit.getMissionId());
        return reference;
    }

    public CallsignReference getCallsignReference() {
        return UnitExecutor.UNIT_EXECUTOR.executeOnUnitThread(() -> {

            String callSignString = userInformation.getCallSign().getCallSignString();
            int missionId = unitService.getPrimaryMissionId();
            return createCallSignReference(callSignString, missionId);

        });
    }

    /**
     * Task fetching units from the Unit Service at a fixed interval.
     */
    private class GetUnitsTask implements  Runnable {

        @Override
        public void run() {
            refreshUnitsFromService();
        }
    }

    private void refreshUnitsFromService() {

        boolean success;
        synchronized (TOKEN_LOCK) {
            success = PlatformConnection.fetch(() -> {
                // After 5 minutes (300,000 ms) without a poll that returned changes, the token is
                // reset and the mission check is skipped, since a full fetch follows anyway.
                if ((SystemTimeProvider.getSystemTime() - lastUpdatedAt) >= TOKEN_TTL_MS) {
                    // resource hasn't been polled for some time reset the token and get all units
                    token = 0;
                } else {
                    // Start up timer for tracking how long the call takes (to detect timeouts)
                    List<ScheduledFuture<?>> scheduledFutures = startTimers();

                    // Check if the supported missions have changed. If they have, the token
                    // must be reset so that a new full update can take place.
                    Collection<UnitMission> supportedMissions;
                    try {
                        supportedMissions = unitService.getSupportedMissions();
                    } finally {
                        stopTimers(scheduledFutures);
                    }

                    // Any change in mission ids forces a full fetch with token 0.
                    if (!missionsAreIdentical(previousUnits, supportedMissions)) {
                        token = 0;
                    }
                    // Stored on every check, so the next comparison is against the latest list.
                    this.previousUnits = supportedMissions;
                }

                // Start up timer for tracking how long the call takes (to detect timeouts)
                List<ScheduledFuture<?>> scheduledFutures = startTimers();

                // Get modified units since the last token
                UnitChanges units;
                try {
                    units = unitService.getUnitsChangedSinceToken(token);
                } finally {
                    // Call has returned or thrown - stop timers
                    stopTimers(scheduledFutures);
                }

                // A null result leaves token and lastUpdatedAt unchanged, but the service still
                // counts as available.
                if (units != null) {
                    // token is checked before it is overwritten. A value of 0 marks a full fetch,
                    // which clears the repository first.
                    handleResult(units, token == 0);
                    token = units.getToken();
                    lastUpdatedAt = SystemTimeProvider.getSystemTime();
                }
                return true; // service available
            }).orElse(false); // service unavailable
        }
        // Callbacks are notified after the token lock is released.
        notifyCallback(success);
    }

    /**
     * One threshold timer per callback registered at this moment.
     */
    private List<ScheduledFuture<?>> startTimers() {
        // Start up timers for tracking how long the call takes (to detect timeouts)
        List<ScheduledFuture<?>> futures = new ArrayList<>();
        for (ServiceWatcherCallback callback : callbacks) {
            ScheduledFuture<?> scheduledFuture = ServiceWatcherUtil.startThresholdExceededTimer(timerExecutor, callback);
            futures.add(scheduledFuture);
        }
        return futures;
    }

    /**
     * Stop the threshold exceeded timers
     *
     * @param scheduledFutures the scheduled futures that keep track of the timers
     */
    private void stopTimers(List<ScheduledFuture<?>> scheduledFutures) {
        // Call has ended - stop timers again
        for (ScheduledFuture<?> future : scheduledFutures) {
            future.cancel(true);
        }
    }

    private void notifyCallback(boolean success) {
        for (ServiceWatcherCallback callback : callbacks) {
            callback.serviceAvailable(success);
        }
    }

    private void handleResult(UnitChanges units, boolean isRefresh) {
        // Processing happens asynchronously on the unit executor, so the polling thread does not
        // wait. Clearing, deletions and updates run in one task, in this order. A unit listed as
        // both deleted and updated therefore ends up present when the update is accepted.
        UnitExecutor.UNIT_EXECUTOR.getInstance().submit(() -> {

            if (isRefresh) {
                clearAllUnits();
            }

            Collection<Unit> deletedUnits = units.getDeletedUnits();

            if (deletedUnits != null && deletedUnits.size() > 0) {
                handleDeletedUnits(deletedUnits);
            }

            Collection<Unit> updatedUnits = units.getUpdatedUnits();

            if (updatedUnits != null && updatedUnits.size() > 0) {
                handleUpdatedUnits(updatedUnits);
            }
        });
    }

    /**
     * Check if the new list of supported missions has the same mission ids as the previous one.
     *
     * @param previousUnits    the previously updated units
     * @param supportedMissions the newly fetched supported missions
     *
     * @return true if the collections are identical
     */
    private boolean missionsAreIdentical(Collection<UnitMission> previousUnits, Collection<UnitMission> supportedMissions) {
        // Checked in both directions, so the sets of ids must match while order and duplicates are
        // ignored. For example, [1,2] matches [2,1,1], but [1] does not match [1,2].
        return compareLeftToRight(previousUnits, supportedMissions) && compareLeftToRight(supportedMissions,
                previousUnits);
    }

    private boolean compareLeftToRight(Collection<UnitMission> left, Collection<UnitMission> right) {
        // A null left side matches only a non-null right side, so two nulls count as different.
        if (left == null) {
            return right != null;
        } else {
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
                if (!found) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Does not notify listeners.
     */
    private void clearAllUnits() {
        unitRepository.clear();
    }

    /**
     * Reset unit organisation.
     */
    public void clearUnitOrganisation() {
        UnitExecutor.UNIT_EXECUTOR.executeOnUnitThread(() -> {
            synchronized (TOKEN_LOCK) {
                // Snapshot taken before clearing, so listeners receive the removed units.
                Collection<Unit> deletedUnits = new ArrayList<>(unitRepository.values());
                unitService.clearUnits();
                clearAllUnits();
                // Forces the next poll to fetch everything.
                token = 0;
                fireUnitsDeleted(deletedUnits);
            }
            return null;
        });
    }

    private class OwnUnitUnassignedListener implements SettingListener<String> {

        @Override
        public void settingChanged(Setting<String> s, String oldValue, String newValue) {
            // notify client if own unit FQN has been set to empty
            if (newValue != null && newValue.isEmpty()) {
                fireOwnUnitUnassigned();
            }
        }
    }
}
