/*
 * Holds the listeners of mission sharing filter updates and hands each of them the same collection
 * of filters, one after another, in the order they were added.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.missionsharing;

import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFilterBase;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersListener;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The listeners of the mission sharing filters.
 */
class ListenerRegistry {
    private static final Logger LOG = LoggerFactory.getLogger(ListenerRegistry.class);

    /**
     * Copy-on-write: notifying walks a snapshot, so a listener added or removed during a
     * notification counts from the next one, without a ConcurrentModificationException.
     */
    private final List<MissionSharingFiltersListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The same listener may be added twice and is then notified twice; remove takes off one
     * occurrence.
     */
    void add(MissionSharingFiltersListener listener) {
        listeners.add(listener);
    }

    void remove(MissionSharingFiltersListener listener) {
        listeners.remove(listener);
    }

    /**
     * A failing listener is logged and does not keep the others from being notified.
     */
    void notifyListeners(Collection<MissionSharingFilterBase> filters) {
        for (MissionSharingFiltersListener listener : listeners) {
            try {
                listener.missionSharingFiltersUpdate(filters);
            } catch (RuntimeException e) {
                LOG.error("Mission sharing filters listener failed", e);
            }
        }
    }
}
