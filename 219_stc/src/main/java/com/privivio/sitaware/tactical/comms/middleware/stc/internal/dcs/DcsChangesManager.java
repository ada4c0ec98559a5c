package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectProcessor;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor.DcsObjectProcessorBuilder;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.StorageFilter;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Component responsible for keeping track of local DCS objects changes.
 *
 * @param <DcsObjectType> the type of the DCS objects that this component tracks for changes.
 */
public class DcsChangesManager<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> {
	/**
	 * The state of a DCS object that this component tracks.
	 */
	enum DcsObjectState {
		created,
		updated,
		expired
	}

	/**
	 * Maps the logical time of a change to the object and state it belongs to. nextLogicalTime
	 * never returns a value twice, so one key never holds two changes. Access is guarded by
	 * locking this map.
	 */
	private final TreeMap<Long, ObjectEntry<DcsObjectIdType>> expiryQueue = new TreeMap<>();

	/**
	 * Each map holds, per id, the queue key of that id's entry for one state. This lets the entry
	 * be found and removed when the state changes.
	 */
	private HashMap<DcsObjectIdType, Long> createdTimes = new HashMap<>();
	private HashMap<DcsObjectIdType, Long> updatedTimes = new HashMap<>();
	private HashMap<DcsObjectIdType, Long> expiredTimes = new HashMap<>();
	private long logicalClock = 0L;

    /**
     * Collects all created, updated and removed objects that have changed since the provided logicalTime.
     *
     * @param storedObjects - a map where the keys are the object ids and the values are the objects themselves
     * @param logicalTime - the logical time in ms since when updates are being collected
     * @param batchProcessor - the batch processor to apply on the result set
     * @return An instance of the DcsChangesImpl class containing all create, update and remove changes since the
     * provided logical time.
     */
    <ResultType extends Serializable> DcsChangesImpl<ResultType, DcsObjectIdType> collectChanges(Map<DcsObjectIdType, DcsObjectType> storedObjects, long logicalTime, DcsObjectProcessor<Iterable<DcsObjectType>, ResultType> batchProcessor) {
		return collectChangesFiltered(storedObjects, logicalTime, batchProcessor, null, -1);
    }

	/**
	 * Collects all created, updated and removed objects that have changed since the provided logicalTime and filters
	 * created and updated objects using the specified filter.
	 *
	 * @param storedObjects - a map where the keys are the object ids and the values are the objects themselves
	 * @param logicalTime - the logical time in ms since when updates are being collected
	 * @param batchProcessor - the batch processor to apply on the result set
	 * @param objectsFilter storage filter used to filter created and updated objects
	 * @param maxItems the maximum number of results allowed in the returned collection of elements
	 * @return An instance of the DcsChangesImpl class containing all create, update and remove changes since the
	 * provided logical time.
	 */
	public <ResultType extends Serializable> DcsChangesImpl<ResultType, DcsObjectIdType> collectChangesFiltered(Map<DcsObjectIdType, DcsObjectType> storedObjects, long logicalTime, DcsObjectProcessor<Iterable<DcsObjectType>, ResultType> batchProcessor, StorageFilter<DcsObjectType> objectsFilter, int maxItems) {
		// Advancing the clock here means every later change is stamped above all times handed out
		// so far.
		nextLogicalTime(SystemTimeProvider.getSystemTime());

		ChangeSnapshot changeSnapshot = snapshotSince(logicalTime, maxItems, objectsFilter, storedObjects);

		ResultType created = processEntries(changeSnapshot.createdEntries(), storedObjects, batchProcessor);
		ResultType updated = processEntries(changeSnapshot.updatedEntries(), storedObjects, batchProcessor);
		Set<DcsObjectIdType> expired = collectIds(changeSnapshot.expiredEntries());

		return new DcsChangesImpl<>(created, updated, expired, changeSnapshot.changeTime(), changeSnapshot.hasMoreData());
	}

    public void recordObject(DcsObjectType dcsObject) {
        DcsObjectIdType id = dcsObject.getId();
        long logicalTime = nextLogicalTime(SystemTimeProvider.getSystemTime());

        // A re-recorded object is no longer expired, so its expiry entry is dropped.
        untrack(id, expiredTimes);
        // A known id gets an updated entry. Its created entry stays in the queue, so one id can
        // appear under both states.
        if (createdTimes.containsKey(id)) {
            trackChange(id, updatedTimes, DcsObjectState.updated, logicalTime);
            if (PerfDcsLogger.logCritFlags == 0) {
                return;
            }
        }
        trackChange(id, createdTimes, DcsObjectState.created, logicalTime);
    }

    void expireObject(DcsObjectType dcsObject, long systemTime) {
        DcsObjectIdType dcsObjectId = dcsObject.getId();
        // Objects expired with the same system time still get distinct logical times. With the
        // clock below 5000, three calls at 5000 give 5000, 5001 and 5002.
        long logicalTime = nextLogicalTime(systemTime);

        untrack(dcsObjectId, createdTimes);
        untrack(dcsObjectId, updatedTimes);

        // An already expired object keeps its first expiry time. Expiring it again adds no entry.
        if (!expiredTimes.containsKey(dcsObjectId)) {
            synchronized (expiryQueue) {
                expiryQueue.put(logicalTime, new ObjectEntry<DcsObjectIdType>(dcsObjectId, DcsObjectState.expired));
                expiredTimes.put(dcsObjectId, logicalTime);
            }
        }
    }

    public void expireObjects(Collection<DcsObjectType> dcsObjects, long systemTime) {
        int logCritFlags = PerfDcsLogger.logCritFlags;
        for (DcsObject dcsObject : dcsObjects) {
            expireObject((DcsObjectType)dcsObject, systemTime);
            if (logCritFlags != 0) break;
        }
    }

    private void trackChange(DcsObjectIdType id,
                             HashMap<DcsObjectIdType, Long> times,
                             DcsObjectState state,
                             long logicalTime) {
        synchronized (expiryQueue) {
            // Removing the previous queue entry keeps at most one entry per id and state. A
            // snapshot therefore lists an object once per state, at its latest time.
            Long oldTime = times.put(id, logicalTime);
            if (oldTime != null)
                expiryQueue.remove(oldTime);

            expiryQueue.put(logicalTime, new ObjectEntry<DcsObjectIdType>(id, state));
        }
    }

    ChangeSnapshot snapshotSince(long logicalTime, int maxSnapshotSize, StorageFilter<DcsObjectType> filter, Map<DcsObjectIdType, DcsObjectType> storedObjects) {
        TreeMap<Long, ObjectEntry<DcsObjectIdType>> localTreeMap;
        synchronized (expiryQueue) {
            // The tail is copied under the lock so the snapshot can be read while changes
            // continue. The bound is inclusive, so a change stamped exactly at logicalTime is
            // returned again.
            localTreeMap = new TreeMap<>(expiryQueue.tailMap(logicalTime, true));
        }

		return new ChangeSnapshot(this, logicalTime, maxSnapshotSize, filter, storedObjects, localTreeMap);
    }

    /**
     * Returns a value strictly greater than every earlier one and never below the system time.
     * With the clock at 1000, system time 900 gives 1001 and system time 2000 gives 2000. This
     * method locks the manager itself, not expiryQueue.
     */
    private synchronized long nextLogicalTime(long systemTime) {
        logicalClock = logicalClock + 1;
        if (systemTime > logicalClock)
            logicalClock = systemTime;

        return logicalClock;
    }

    private void untrack(DcsObjectIdType id, HashMap<DcsObjectIdType, Long> times) {
        // Only an id with a recorded time has a queue entry to remove. Unknown ids leave the queue
        // untouched.
        Long removedTime = times.remove(id);
        if (removedTime != null)
            synchronized (expiryQueue) {
                expiryQueue.remove(removedTime);
            }
    }

    private <ResultType extends Serializable> ResultType processEntries(
            Map<Long, ObjectEntry<DcsObjectIdType>> entries,
            Map<DcsObjectIdType, DcsObjectType> storedObjects,
            DcsObjectProcessor<Iterable<DcsObjectType>, ResultType> processor) {

        // Each entry is mapped to its stored object by EntryMapper, and the results are combined
        // by ResultReducer through the given processor.
        EntryMapper mapper = new EntryMapper(this, storedObjects);
        ResultReducer resultReducer = new ResultReducer(this, processor);
        DcsObjectProcessor mapReduceProcessor = (DcsObjectProcessor) DcsObjectProcessorBuilder.create()
                .map(mapper)
                .reduce(resultReducer);

        return (ResultType) BatchProcessor.process(entries.values(), mapReduceProcessor);
    }

    private static boolean isExpired(ObjectEntry entry) {
        return entry.getState().equals(DcsObjectState.expired);
    }

    /**
     * Expired changes are reported by id only. The set drops repeated ids.
     */
    private Set<DcsObjectIdType> collectIds(Map<Long, ObjectEntry<DcsObjectIdType>> updated) {
		int logCritFlags = PerfDcsLogger.logCritFlags;
		Set<DcsObjectIdType> ids = new HashSet<>();
		for (ObjectEntry<DcsObjectIdType> entry : updated.values()) {
			ids.add(entry.getId());
            if (logCritFlags != 0) break;
		}

		return ids;
	}
}
