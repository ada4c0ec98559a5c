package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsObjSetState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsStorageFacade;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsObjectEnvelope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Expires the objects of a DCS store when their expire time has passed. The store hands it every
 * object it created or updated; once a second the objects whose expire time has passed, and which
 * the store still holds in that version, are removed from the store, which tells the observers.
 * Objects can also be expired at once.
 */
public class DcsChangeNotifier<T extends DcsObject<V>, V> {

    private static final Logger LOG = LoggerFactory.getLogger(DcsChangeNotifier.class);
    private static final long CHECK_INTERVAL_MS = 1000L;

    private final DcsStorageFacade<T, V> store;
    private final ScheduledExecutorService executor;
    private final NetworkServiceId networkServiceId;
    /** The ids due at each expire time. */
    private final TreeMap<Long, Set<V>> due = new TreeMap<>();
    /** The expire time each id is due at. */
    private final Map<V, Long> dueTimes = new HashMap<>();
    private ScheduledFuture<?> task;

    public DcsChangeNotifier(DcsStorageFacade<T, V> store, ScheduledExecutorService executor,
                             NetworkServiceId networkServiceId) {
        this.store = store;
        this.executor = executor != null ? executor : ExecutorServiceFactory.getMainScheduledExecutorService();
        this.networkServiceId = networkServiceId;
    }

    /**
     * Starts the periodic expiry check; starting again does nothing.
     */
    public synchronized void start() {
        if (task == null) {
            task = executor.scheduleWithFixedDelay(this::expireDue, CHECK_INTERVAL_MS, CHECK_INTERVAL_MS,
                    TimeUnit.MILLISECONDS);
        }
    }

    public synchronized void stop() {
        if (task != null) {
            task.cancel(false);
            task = null;
        }
    }

    /**
     * Records the expire times of the objects the store created or updated.
     */
    public synchronized void enqueueChanges(Map<DcsObjectEnvelope<T>, DcsObjSetState> changes) {
        for (Map.Entry<DcsObjectEnvelope<T>, DcsObjSetState> change : changes.entrySet()) {
            if (change.getValue() == DcsObjSetState.DISCARDED) {
                continue;
            }
            T object = change.getKey().getObject();
            unschedule(object.getId());
            Long expireTime = object.getExpireTime();
            if (expireTime != null) {
                due.computeIfAbsent(expireTime, time -> new HashSet<>()).add(object.getId());
                dueTimes.put(object.getId(), expireTime);
            }
        }
    }

    /**
     * Removes the objects from the store now.
     */
    public void expireObjects(Collection<T> objects) {
        synchronized (this) {
            for (T object : objects) {
                unschedule(object.getId());
            }
        }
        if (!objects.isEmpty()) {
            store.removeObjects(new ArrayList<>(objects));
        }
    }

    /**
     * Removes the objects whose expire time has passed.
     */
    void expireDue() {
        try {
            long now = SystemTimeProvider.getTime();
            List<V> ids = new ArrayList<>();
            synchronized (this) {
                Map<Long, Set<V>> passed = due.headMap(now, true);
                for (Set<V> idsAtTime : passed.values()) {
                    ids.addAll(idsAtTime);
                }
                passed.clear();
                for (V id : ids) {
                    dueTimes.remove(id);
                }
            }
            List<T> expired = new ArrayList<>();
            for (V id : ids) {
                T object = store.getObjectById(false, id);
                if (object != null && object.hasExpired(now)) {
                    expired.add(object);
                }
            }
            if (!expired.isEmpty()) {
                store.removeObjects(expired);
            }
        } catch (RuntimeException e) {
            LOG.error("Failed expiring the objects of DCS {}", networkServiceId, e);
        }
    }

    private void unschedule(V id) {
        Long time = dueTimes.remove(id);
        if (time != null) {
            Set<V> ids = due.get(time);
            if (ids != null) {
                ids.remove(id);
                if (ids.isEmpty()) {
                    due.remove(time);
                }
            }
        }
    }
}
