package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.StorageFilter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The changes recorded since a logical time, split by state. Created and updated entries whose
 * object the filter rejects, or that is no longer stored, are left out. With a positive maximum
 * only that many entries are taken, oldest first; the change time is then the time of the last
 * entry taken, so the next query continues from there, and more data is reported.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class ChangeSnapshot {

    final DcsChangesManager owner;
    private final Map<Long, ObjectEntry> created = new LinkedHashMap<>();
    private final Map<Long, ObjectEntry> updated = new LinkedHashMap<>();
    private final Map<Long, ObjectEntry> expired = new LinkedHashMap<>();
    private long changeTime;
    private boolean moreData;

    ChangeSnapshot(DcsChangesManager owner, long logicalTime, int maxSnapshotSize, StorageFilter filter,
                   Map storedObjects, TreeMap<Long, ? extends ObjectEntry> entries) {
        this.owner = owner;
        this.changeTime = entries.isEmpty() ? logicalTime : entries.lastKey();
        int taken = 0;
        for (Map.Entry<Long, ? extends ObjectEntry> change : entries.entrySet()) {
            if (maxSnapshotSize > 0 && taken >= maxSnapshotSize) {
                moreData = true;
                break;
            }
            ObjectEntry entry = change.getValue();
            if (entry.getState() == DcsChangesManager.DcsObjectState.expired) {
                expired.put(change.getKey(), entry);
            } else {
                Object object = storedObjects.get(entry.getId());
                if (object == null || (filter != null && !filter.apply(object))) {
                    continue;
                }
                if (entry.getState() == DcsChangesManager.DcsObjectState.created) {
                    created.put(change.getKey(), entry);
                } else {
                    updated.put(change.getKey(), entry);
                }
            }
            taken++;
            if (maxSnapshotSize > 0) {
                changeTime = change.getKey();
            }
        }
    }

    <X> Map<Long, ObjectEntry<X>> createdEntries() {
        return (Map) created;
    }

    <X> Map<Long, ObjectEntry<X>> updatedEntries() {
        return (Map) updated;
    }

    <X> Map<Long, ObjectEntry<X>> expiredEntries() {
        return (Map) expired;
    }

    long changeTime() {
        return changeTime;
    }

    boolean hasMoreData() {
        return moreData;
    }
}
