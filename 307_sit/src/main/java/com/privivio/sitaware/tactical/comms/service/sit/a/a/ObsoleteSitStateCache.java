package com.privivio.sitaware.tactical.comms.service.sit.a.a;

import com.privivio.sitaware.bm.admin.stc.core.settings.sit.SitServerConfiguration;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.DeepCopy;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.sit.internal.model.SymbolDcsObject;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.DcsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The {@code ObsoleteSitStateCache} is responsible for maintaining information
 * if {@link SymbolDcsObject} are
 * obsolete, in respect to a specific {@link NetworkServiceId}.
 *
 * <p>A ObsoleteSitStateCache object has multiple states when it is determined whether an object is still obsolete.
 *
 * @see ObsoleteSitStateCache.State
 */
class ObsoleteSitStateCache {

    enum State {
        OBSOLETE_CANDIDATE("Potential obsolete"),
        OBSOLETE_CONFIRMED("Obsolete"),
        OBSOLETE_DELETED("Administrative deleted");

        private final String stateName;

        State(String stateName) {
            this.stateName = stateName;
        }

        @Override
        public String toString() {
            return stateName;
        }
    }

    private static final Logger logger = LoggerFactory.getLogger(ObsoleteDebugFlags.class);
    private final DcsProvider dcsProvider;
    private final SymbolStore symbolStore;
    private final DcsRegistry dcsRegistry;

    private final Map<NetworkServiceId, Map<UUID, ObsoleteEntry>> entriesByService;

    /**
     * Constructs {@code ObsoleteSitStateCache} object to be used.
     *
     * @param dcsProvider   the DCS provider
     * @param symbolStore   the symbol store
     * @param dcsRegistry   the DCS registry
     */
    ObsoleteSitStateCache(DcsProvider dcsProvider, SymbolStore symbolStore, DcsRegistry dcsRegistry) {
        this.entriesByService = new HashMap<>();
        this.dcsProvider = dcsProvider;
        this.symbolStore = symbolStore;
        this.dcsRegistry = dcsRegistry;
    }

    /**
     * Records the obsolete state of the object in the {@code ObsoleteSitStateCache}
     * for the given network service. The state is derived from comparing the
     * versions of {@code object} and {@code newObject}.
     *
     * @param networkServiceId the network service ID the object is from
     * @param object           the object whose obsolete state is recorded
     * @param newObject        the object compared against, may be {@code null}
     */
    void markObsolete(NetworkServiceId networkServiceId, SymbolDcsObject object, SymbolDcsObject newObject) {
        State newState;

        // A mission-deleted object is recorded as deleted unless the compared object is strictly
        // newer. In debug mode it falls through, and the checks below overwrite the state, so
        // debug mode never records OBSOLETE_DELETED here.
        if (object.isDeletedInMission() && (newObject == null || newObject.getVersion() <= object.getVersion())) {
            newState = State.OBSOLETE_DELETED;
            if (!ObsoleteDebugFlags.debugMode) {
                recordObsolete(networkServiceId, object, newState);
                return;
            }
        }

        // The same version, or no compared object, means nothing newer replaced this one, so it is
        // confirmed at once. Debug mode keeps it as a candidate.
        if (newObject == null || newObject.getVersion() == object.getVersion()) {
            newState = ObsoleteDebugFlags.debugMode ? State.OBSOLETE_CANDIDATE : State.OBSOLETE_CONFIRMED;
        } else {
            newState = State.OBSOLETE_CANDIDATE;
        }

        recordObsolete(networkServiceId, object, newState);
    }

    /**
     * Removes the object from the obsolete check list.
     *
     * @param networkServiceId the network service ID the new value is from
     * @param id               the id for the object to remove
     */
    void removeObsolete(NetworkServiceId networkServiceId, UUID id) {
        if (removeEntry(networkServiceId, id)) {
            logger.trace("SitInterMissionCopy: Object " + id
                    + " is no longer obsolete in DCS " + networkServiceId);
        }
    }

    /**
     * Checks if the object determined by the specified id is obsolete.
     *
     * <br>
     * A check is only made for obsolete entries from the specified  {@code networkServiceId}
     * and is determined by the obsolete {@code state} of the object.
     *
     * @param networkServiceId the network service ID used for check
     * @param id               the id for the object for the check
     * @return {@code true} if the object is marked as obsolete.
     */
    boolean isObsolete(NetworkServiceId networkServiceId, UUID id) {
        ObsoleteEntry entry = findEntry(networkServiceId, id);

        if (entry != null) {
            State s = entry.getState();
            // A candidate does not count as obsolete.
            return s == State.OBSOLETE_CONFIRMED || s == State.OBSOLETE_DELETED;
        }

        return false;
    }

    /**
     * Refreshes the obsolete state of an already registered object based on a new DCS update.
     *
     * @param networkServiceId the network service ID the new value is from
     * @param object           the new object from DCS (the same object id).
     */
    void refreshObsoleteState(NetworkServiceId networkServiceId, SymbolDcsObject object) {
        ObsoleteEntry entry = findEntry(networkServiceId, object.getId());

        if (entry != null) {
            State currentObsoleteState = entry.getState();
            // Outside debug mode each break allows at most one transition per update. Debug mode
            // lets the later checks run too, still comparing against the state captured before any
            // change.
            stateUpdate:
            {
                // An update at or above the recorded version that is deleted in mission wins over
                // any other state.
                if (object.isDeletedInMission() && object.getVersion() >= entry.getVersion()) {
                    if (currentObsoleteState == State.OBSOLETE_DELETED) {
                        break stateUpdate;
                    }
                    entry.setState(State.OBSOLETE_DELETED);
                    if (!ObsoleteDebugFlags.debugMode) {
                        break stateUpdate;
                    }
                }

                // A candidate is confirmed when the DCS reports the same version that was
                // recorded. For example, recorded 5 and received 5 gives confirmed.
                if (entry.getVersion() == object.getVersion()) {
                    if (currentObsoleteState != State.OBSOLETE_CANDIDATE) {
                        break stateUpdate;
                    }
                    entry.setState(State.OBSOLETE_CONFIRMED);
                    if (!ObsoleteDebugFlags.debugMode) {
                        break stateUpdate;
                    }
                }

                // A newer version means the object changed again, so a confirmed entry drops back
                // to candidate. Other states are kept.
                if (object.getVersion() > entry.getVersion() && currentObsoleteState == State.OBSOLETE_CONFIRMED) {
                    entry.setState(State.OBSOLETE_CANDIDATE);
                }
            }

            // Log only when the state actually changed.
            if (currentObsoleteState != entry.getState()) {
                logger.trace("SitInterMissionCopy: Object " + object.getId()
                        + " is now " + entry.getState()
                        + " in DCS " + networkServiceId + ", object: "
                        + SymbolDcsFormatter.describe(object));
            }
        }
    }

    private void recordObsolete(NetworkServiceId networkServiceId, SymbolDcsObject object, State newObsoleteState) {
        Map<UUID, ObsoleteEntry> entries = entriesByService.get(networkServiceId);
        if (entries == null) {
            entries = new HashMap<>();
            entriesByService.put(networkServiceId, entries);
        }

        UUID id = object.getId();
        ObsoleteEntry entry = entries.get(id);
        // A new entry takes the given state and the object's version as it is.
        if (entry == null) {
            entry = new ObsoleteEntry(this, networkServiceId, id, newObsoleteState, object.getVersion());
            entries.put(id, entry);

            logger.trace("SitInterMissionCopy: Object " + id
                    + " is " + newObsoleteState + " in DCS " + networkServiceId
                    + ", object: " + SymbolDcsFormatter.describe(object));
            // In debug mode a new entry reaches the version check below. That check fails because
            // the versions are equal, so it is not logged twice.
            if (!ObsoleteDebugFlags.debugMode) {
                return;
            }
        }

        // An existing entry changes only for a strictly newer version. An equal or older version
        // leaves its state, version and timestamp as they are.
        if (object.getVersion() > entry.getVersion()) {
            entry.setVersion(object.getVersion());
            entry.setState(newObsoleteState);
            entry.updateTimestamp();

            logger.trace("SitInterMissionCopy: Object " + id
                    + " is " + newObsoleteState + " in DCS " + networkServiceId
                    + ", object: " + SymbolDcsFormatter.describe(object));
        }
    }

    private void setEntryState(NetworkServiceId networkServiceId, UUID id, State state) {
        ObsoleteEntry entry = findEntry(networkServiceId, id);
        if (entry != null) {
            entry.setState(state);
        }
    }

    private boolean removeEntry(NetworkServiceId networkServiceId, UUID id) {
        boolean isRemoved = false;
        Map<UUID, ObsoleteEntry> entries = entriesByService.get(networkServiceId);
        if (entries != null) {
            if (entries.remove(id) != null) {
                isRemoved = true;
            }

            // Empty per-service maps are dropped, so entriesByService only holds services with at
            // least one entry.
            if (entries.isEmpty()) {
                entriesByService.remove(networkServiceId);
            }
        }
        return isRemoved;
    }

    private ObsoleteEntry findEntry(NetworkServiceId networkServiceId, UUID id) {
        Map entries = entriesByService.get(networkServiceId);
        return entries != null ? (ObsoleteEntry) entries.get(id) : null;
    }

    /**
     * Remove obsolete objects from the check list if timeout has expired and try to mark as administrative deleted.
     */
    void purgeExpired() {
        //When debugging is enabled entries already marked as administrative deleted are checked as well.
        //The first expired entry found will be handled.
        boolean debugPurge = ObsoleteDebugFlags.debugMode;
        // The setting is in seconds, so 30 gives 30000 ms. A negative value disables purging. Zero
        // expires every entry whose timestamp is not in the future.
        long timeToLiveMillis = 1000 * SitServerConfiguration.getDelayDeleteObsoleteSharedSymbol();
        final long now;

        if (timeToLiveMillis < 0) {
            //Resync/purge of symbols not admin deleted, is disabled
            return;
        }

        now = SystemTimeProvider.getTime();

        // Expired entries are collected first and handled afterwards, because handling them
        // removes entries from the maps being iterated.
        List<ObsoleteEntry> expiredEntries = new ArrayList<>();
        for (Map<UUID, ObsoleteEntry> entries : entriesByService.values()) {
            for (ObsoleteEntry entry : entries.values()) {
                boolean isMarkedAsAdminDeleted = entry.getState() == ObsoleteSitStateCache.State.OBSOLETE_DELETED;
                // Outside debug mode, entries already marked administrative deleted are skipped.
                // In debug mode only the first entry of the first service map is looked at.
                if (!isMarkedAsAdminDeleted || (isMarkedAsAdminDeleted && debugPurge)) {
                    if (now - entry.getTimestamp() >= timeToLiveMillis) {
                        expiredEntries.add(entry);
                    }

                    //Only handle one entry
                    if (debugPurge) {
                        break;
                    }
                }
            }
            //Only handle one entry
            if (debugPurge) {
                break;
            }
        }

        for (ObsoleteEntry entry : expiredEntries) {
            expireEntry(entry.getNetworkServiceId(), entry.getId());

            //Only handle one entry
            if (debugPurge) {
                break;
            }
        }
    }

    private void expireEntry(NetworkServiceId networkServiceId, UUID id) {
        // If the symbol store has no object for the id, the entry is left untouched and is checked
        // again on the next purge.
        SymbolDcsObject object = symbolStore.getSymbol(networkServiceId, id);
        if (object != null) {
            List<NetworkServiceId> networkServiceIds = dcsRegistry.getNetworkServiceIds(object.getId());
            // The registry lists this service for the id again, so the object is no longer
            // obsolete there.
            if (networkServiceIds != null && networkServiceIds.contains(networkServiceId)) {
                //Object is present in the DCS again
                removeEntry(networkServiceId, object.getId());

                logger.trace("SitInterMissionCopy: Object " + id + " is no longer obsolete in DCS "
                        + networkServiceId + " (Timer)");
                // In debug mode the object is still marked deleted. The entry is already removed,
                // so setEntryState then changes nothing.
                if (!ObsoleteDebugFlags.debugMode) {
                    return;
                }
            }

            //Try to mark the object as administrative deleted
            markAdminDeleted(networkServiceId, object);

            //Mark the entry as administrative deleted
            setEntryState(networkServiceId, object.getId(), State.OBSOLETE_DELETED);
        }
    }

    private void markAdminDeleted(NetworkServiceId networkServiceId, SymbolDcsObject object) {
        Dcs service = dcsProvider.getDcs(networkServiceId, false);
        if (service != null) {

            //Do not operate directly on SIT objects
            SymbolDcsObject deepCopy = DeepCopy.copyObject(object);

            final long origTimestamp = SymbolDcsFormatter.getOriginalTimestamp(deepCopy);
            // The version is raised by one so the published copy is newer than the stored one. For
            // example, 41 becomes 42.
            final long newVersion = deepCopy.getVersion() + 1;
            final long validFor = SymbolDcsObject.getDeletedSymbolTimeToLiveInMilliSeconds();
            final long minValidFor = SymbolDcsObject.getMinAdminDeletedSymbolTimeToLiveInMilliSeconds();

            //Set the meta data for the deleted object
            deepCopy.setOriginalTimestamp(origTimestamp);
            deepCopy.setVersion(newVersion);
            deepCopy.setDeletedInMission(true);

            //Keep the deleted object alive for at least the minimum administrative deleted time to live
            final long now = SystemTimeProvider.getTime();
            // If the copy would count as expired at now plus the minimum, its version is reset.
            // For example, now 1000000, minimum 60000 and validFor 300000 give 760000.
            if (deepCopy.hasExpired(now + minValidFor)) {
                deepCopy.setVersion(now + minValidFor - validFor);
            }

            service.set(deepCopy);

            logger.trace("SitInterMissionCopy: Object: " + deepCopy.getId()
                    + " is now marked as administrative deleted in DCS "
                    + networkServiceId + ", object: " + SymbolDcsFormatter.describe(deepCopy));
        }
    }
}
