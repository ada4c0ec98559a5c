package com.privivio.sitaware.tactical.comms.service.unit.internal.stc;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A PayloadCache holds {@link UnitDcsObject}s and the times at which they have changed.
 */
public class PayloadCache {
    private static final Logger LOG = LoggerFactory.getLogger(PayloadCache.class);

    private final Map<UnitDcsId, UnitDcsObject> objects;
    /**
     * May hold IDs with no entry in objects, because markChanged accepts any ID.
     */
    private final Map<UnitDcsId, Long> changeTimes;
    private long lastChangeTime;

    /**
     * Initialise objects and change times maps.
     */
    public PayloadCache() {
        this.objects = new HashMap<>();
        this.changeTimes = new HashMap<>();
        this.lastChangeTime = 0;
    }

    /**
     * Return all IDs that have changed at or after 'since'.
     *
     * @param since is the timestamp for checking changes.
     * @return IDs for changed objects.
     */
    public Set<UnitDcsId> getChangedIds(long since) {
        Set<UnitDcsId> result = new HashSet<>();

        for (Map.Entry<UnitDcsId, Long> entry : changeTimes.entrySet()) {
            // Inclusive, so a change at exactly the token time is reported again rather than
            // missed.
            if (entry.getValue() >= since) {
                if (objects.get(entry.getKey()) != null) {
                    result.add(entry.getKey());
                } else {
                    // Reached when an ID was marked changed via markChanged but its object was
                    // never stored or has expired.
                    LOG.error("Unable to track change of Unit DCS object! Object marked as changed but can not be resolved!");
                }
            }
        }

        return result;
    }

    /**
     * Return object that matched given ID, if it exists.
     *
     * @param id is the ID to match.
     * @return a {@link UnitDcsObject} or {@code null}.
     */
    public UnitDcsObject getObject(UnitDcsId id) {
        return objects.get(id);
    }

    /**
     * Remove all objects and change times for IDs in the expired collection.
     *
     * @param expiredIds are IDs for removal.
     */
    public void removeExpired(Collection<UnitDcsId> expiredIds) {
        // lastChangeTime is left unchanged, so a removal alone does not advance the cache's change
        // token.
        objects.keySet().removeAll(expiredIds);
        changeTimes.keySet().removeAll(expiredIds);
    }

    /**
     * Store an object in the cache and mark the change time.
     *
     * @param object is the object to add.
     */
    public void putObject(UnitDcsObject object) {
        // Uses local system time rather than DCS change time, so the tokens handed out by
        // UnitDcsCache are local times.
        long now = SystemTimeProvider.getSystemTime();

        lastChangeTime = now;
        objects.put(object.getId(), object);
        changeTimes.put(object.getId(), now);
    }

    /**
     * Set a new change time for an ID in the cache.
     *
     * @param id is the ID to mark changed.
     */
    public void markChanged(UnitDcsId id) {
        long now = SystemTimeProvider.getSystemTime();

        lastChangeTime = now;
        changeTimes.put(id, now);
    }

    /**
     * Returns the last time a value was stored in this cache.
     *
     * @return the time of the last change, or 0 if nothing has been stored.
     */
    public long getLastChangeTime() {
        return lastChangeTime;
    }

    /**
     * Clears all data from the cache.
     */
    public void clear() {
        lastChangeTime = 0;
        objects.clear();
        changeTimes.clear();
    }
}
