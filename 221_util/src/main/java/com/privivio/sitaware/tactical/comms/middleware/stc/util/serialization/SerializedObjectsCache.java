/*
 * Caches the serialized form of DcsObjects by id, so an unchanged object is written by copying
 * earlier output instead of running its ClassDescriptor again. A hit needs the same id and
 * version; otherwise the object is serialized into a fresh Serializer, stored and appended.
 * Entries drop out once their id is no longer strongly reachable, and a timer clears everything
 * every 120 minutes.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SerializedObjectsCache<T extends DcsObject<V>, V> {

    /**
     * WeakHashMap is not thread-safe, so every access here and in the cleanup task locks on this
     * map.
     */
    private final WeakHashMap<V, CachedSerializedObject<V>> weakHashMap = new WeakHashMap<>();
    private final ScheduledExecutorService scheduledExecutorService;

    public SerializedObjectsCache() {
        this(ExecutorServiceFactory.getMainScheduledExecutorService());
    }

    SerializedObjectsCache(ScheduledExecutorService scheduledExecutorService) {
        this.scheduledExecutorService = scheduledExecutorService;
        // Each instance schedules its own clearing task, which first runs 120 minutes after
        // construction.
        scheduleCleanupTask();
    }

    // Periodically drops all cached serializations
    private void scheduleCleanupTask() {
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                synchronized (weakHashMap) {
                    weakHashMap.clear();
                }
            }
        }, 120, 120, TimeUnit.MINUTES);
    }

    public void serialize(Serializer serializer, T dcsObject, ClassDescriptor<T> classDescriptor) {
        boolean addedFromCache = tryAddFromCache(serializer, dcsObject);
        if(!addedFromCache) {
            // The separate Serializer holds just this object's output so it can be cached and
            // appended again later, and it takes the debug setting of the outer serializer.
            Serializer dcsObjectSerializer = new Serializer(serializer.isDebug());
            classDescriptor.serialize(dcsObjectSerializer, dcsObject);
            put(dcsObject, dcsObjectSerializer);
            serializer.appendSerializer(dcsObjectSerializer);
        }

    }

    private boolean tryAddFromCache(Serializer serializer, T dcsObject) {
        CachedSerializedObject<V> cachedSerializerObject;
        synchronized (weakHashMap) {
            cachedSerializerObject = weakHashMap.get(dcsObject.getId());
        }

        // A version mismatch, such as cached version 3 against current version 4, counts as a
        // miss, so the object is serialized again and put replaces the old entry.
        if (cachedSerializerObject != null && cachedSerializerObject.compare(dcsObject)) {
            Serializer dcsObjectSerializer = cachedSerializerObject.getSerializer();
            if (dcsObjectSerializer != null) {
                serializer.appendSerializer(dcsObjectSerializer);
                return true;
            }
        }

        return false;
    }

    private void put(T dcsObject, Serializer dcsObjectSerializer) {
        CachedSerializedObject<V> cachedSerializedObject =
                new CachedSerializedObject<>(dcsObjectSerializer, dcsObject.getId(), dcsObject.getVersion());
        synchronized (weakHashMap) {
            weakHashMap.put(dcsObject.getId(), cachedSerializedObject);
        }
    }

    private class CachedSerializedObject<V> {

        private final Serializer serializer;
        /**
         * The id is held weakly because a WeakHashMap value that strongly referenced its own key
         * would keep the entry from ever being collected.
         */
        private final WeakReference<V> id;
        private final long version;

        public CachedSerializedObject(Serializer serializer, V id, long version) {
            this.serializer = serializer;
            this.id = new WeakReference<>(id);
            this.version = version;
        }

        public Serializer getSerializer() {
            return serializer;
        }

        public boolean compare(T object) {
            return object.getId().equals(id.get()) && object.getVersion() == version;
        }
    }
}
