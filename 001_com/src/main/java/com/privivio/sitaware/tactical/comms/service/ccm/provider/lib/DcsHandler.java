package com.privivio.sitaware.tactical.comms.service.ccm.provider.lib;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The DCSs whose objects a CCM data provider sends and receives, by network service id. It reads
 * their objects, whole or as changes since a change token, and stores received objects in them.
 */
public class DcsHandler<T extends DcsObject<V>, V> {

    private final Map<NetworkServiceId, Dcs<T, V>> dcsById = new ConcurrentHashMap<>();

    public void addDcs(Dcs<T, V> dcs) {
        dcsById.put(dcs.getNetworkServiceId(), dcs);
    }

    public void removeDcs(NetworkServiceId dcsId) {
        dcsById.remove(dcsId);
    }

    public void clearDcs() {
        dcsById.clear();
    }

    /**
     * @return the object with the id and the DCS holding it, or null when no DCS holds it
     */
    public SingleDcsObjectResult<V, T> getDcsObject(V id) {
        for (Map.Entry<NetworkServiceId, Dcs<T, V>> entry : dcsById.entrySet()) {
            T object = entry.getValue().getObjectById(id);
            if (object != null) {
                return new SingleDcsObjectResult<>(entry.getKey(), object);
            }
        }
        return null;
    }

    /**
     * With onlyChanges, each DCS gives its created and updated objects since the change token
     * stored for it (all of them when none is stored); else all its objects. An object created and
     * updated since is in both of a change set's sets and is given once. The result holds the
     * change token of each DCS to store for the next call.
     */
    public MultiDcsChangeSetResult<T, V> getDcsObjects(boolean onlyChanges, Map<NetworkServiceId, Long> changeTokens) {
        Map<NetworkServiceId, List<T>> objects = new HashMap<>();
        Map<NetworkServiceId, Long> newChangeTokens = new HashMap<>();
        for (Map.Entry<NetworkServiceId, Dcs<T, V>> entry : dcsById.entrySet()) {
            Long token = changeTokens == null ? null : changeTokens.get(entry.getKey());
            DcsChanges<Set<T>, V> changes = entry.getValue().getChangeSet(onlyChanges && token != null ? token : 0L);
            Set<T> changed = new LinkedHashSet<>(changes.getCreatedObjects());
            changed.addAll(changes.getUpdatedObjects());
            if (!changed.isEmpty()) {
                objects.put(entry.getKey(), new ArrayList<>(changed));
            }
            newChangeTokens.put(entry.getKey(), changes.getChangeTime());
        }
        return new MultiDcsChangeSetResult<>(objects, newChangeTokens);
    }

    /**
     * Stores received objects in the DCS with their network service id; objects of a DCS that is
     * not handled are dropped.
     */
    public void setDcsObjects(Map<NetworkServiceId, List<T>> objects) {
        for (Map.Entry<NetworkServiceId, List<T>> entry : objects.entrySet()) {
            Dcs<T, V> dcs = dcsById.get(entry.getKey());
            if (dcs != null && !entry.getValue().isEmpty()) {
                dcs.set(entry.getValue());
            }
        }
    }

    /**
     * Objects of several DCSs with the change token of each.
     */
    public static class MultiDcsChangeSetResult<T, V> {
        private final Map<NetworkServiceId, List<T>> dcsIdToDcsObjectMap;
        private final Map<NetworkServiceId, Long> changeTokenMap;

        public MultiDcsChangeSetResult(Map<NetworkServiceId, List<T>> dcsIdToDcsObjectMap, Map<NetworkServiceId, Long> changeTokenMap) {
            this.dcsIdToDcsObjectMap = dcsIdToDcsObjectMap;
            this.changeTokenMap = changeTokenMap;
        }

        public Map<NetworkServiceId, List<T>> getDcsIdToDcsObjectMap() {
            return dcsIdToDcsObjectMap;
        }

        public Map<NetworkServiceId, Long> getChangeTokenMap() {
            return changeTokenMap;
        }
    }

    /**
     * New or changed objects of one DCS with its change token, which may be null.
     */
    public static class SingleDcsChangeSetResult<T, V> {
        private final List<T> newOrChangedObjects;
        private final Long newChangeToken;

        public SingleDcsChangeSetResult(List<T> newOrChangedObjects, Long newChangeToken) {
            this.newOrChangedObjects = newOrChangedObjects;
            this.newChangeToken = newChangeToken;
        }

        public List<T> getNewOrChangedObjects() {
            return newOrChangedObjects;
        }

        public Long getNewChangeToken() {
            return newChangeToken;
        }
    }

    /**
     * One object and the DCS holding it.
     */
    public static class SingleDcsObjectResult<V, T> {
        private final NetworkServiceId networkServiceId;
        private final T object;

        public SingleDcsObjectResult(NetworkServiceId networkServiceId, T object) {
            this.networkServiceId = networkServiceId;
            this.object = object;
        }

        public NetworkServiceId getNetworkServiceId() {
            return networkServiceId;
        }

        public T getObject() {
            return object;
        }
    }
}
