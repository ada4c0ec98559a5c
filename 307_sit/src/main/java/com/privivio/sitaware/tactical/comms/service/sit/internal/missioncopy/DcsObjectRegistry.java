package com.privivio.sitaware.tactical.comms.service.sit.internal.missioncopy;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Register that tracks DCS objects per UUID and Network Service ID.
 * Not synchronized.
 */
class DcsObjectRegistry {
    /**
     * Registry of reported DCS objects.
     * Index is UUID, to ease lookups.
     */
    private final Map<UUID, Map<NetworkServiceId, SymbolDcsObject>> objectsByUuid = new HashMap<>();

    /**
     * Adds DCS object to register.
     *
     * @param networkServiceId Network Service ID to add object to
     * @param dcsObject        DCS object to add
     */
    void put(NetworkServiceId networkServiceId, SymbolDcsObject dcsObject) {
        // Entries are keyed by the object's own ID, and the inner map is created on the first put
        // for that UUID.
        Map<NetworkServiceId, SymbolDcsObject> innerMap = objectsByUuid.get(dcsObject.getId());

        if (innerMap == null) {
            innerMap = new HashMap<>();
            objectsByUuid.put(dcsObject.getId(), innerMap);
        }

        // A second object with the same UUID on the same Network Service ID replaces the first.
        // The same UUID on different IDs is kept side by side.
        innerMap.put(networkServiceId, dcsObject);
    }

    /**
     * Returns object for given Network Service ID and UUID.
     *
     * @param networkServiceId Network Service ID to check object for
     * @param uuid             UUID to find object for
     * @return DCS object in register, null if not found
     */
    SymbolDcsObject get(NetworkServiceId networkServiceId, UUID uuid) {
        Map<NetworkServiceId, SymbolDcsObject> innerMap = objectsByUuid.get(uuid);

        if (innerMap != null) {
            // This returns null when the UUID is known but not on this Network Service ID.
            return innerMap.get(networkServiceId);
        }

        return null;
    }

    /**
     * Returns objects for given UUID.
     * Importantly, this method does not create a new map if object does not exist.
     *
     * @param uuid UUID to look up
     * @return Map of objects by Network Service ID, null if nothing with given UUID is found
     */
    Map<NetworkServiceId, SymbolDcsObject> objectsFor(UUID uuid) {
        // The map returned is the one held by the registry, so changes made to it change the
        // registry.
        return objectsByUuid.get(uuid);
    }

    /**
     * Returns UUIDs in registry.
     *
     * @return all UUIDs in registry
     */
    Set<UUID> uuids() {
        // This is the live key set of a HashMap. Removing through this registry while iterating it
        // fails with ConcurrentModificationException, so callers should copy it first.
        return objectsByUuid.keySet();
    }

    /**
     * Removes object from register.
     *
     * @param networkServiceId         Network Service ID to remove object from
     * @param symbolDcsObjectToMission object to remove
     */
    void remove(NetworkServiceId networkServiceId, SymbolDcsObject symbolDcsObjectToMission) {
        // Only the object's ID is used for lookup, so whatever is stored under this Network
        // Service ID is removed, even if it is a different instance.
        Map<NetworkServiceId, SymbolDcsObject> innerMap = objectsByUuid.get(symbolDcsObjectToMission.getId());

        if (innerMap != null) {
            innerMap.remove(networkServiceId);

            // An emptied inner map is dropped so that uuids() lists only UUIDs still held under
            // some Network Service ID.
            if (innerMap.isEmpty()) {
                objectsByUuid.remove(symbolDcsObjectToMission.getId());
            }
        }
    }

    /**
     * Removes list of object from register.
     *
     * @param networkServiceId Network Service ID to remove objects from
     * @param objects          objects to remove
     */
    void removeAll(NetworkServiceId networkServiceId, Collection<SymbolDcsObject> objects) {
        for (SymbolDcsObject symbolDcsObject : objects) {
            remove(networkServiceId, symbolDcsObject);
        }
    }

    /**
     * Removes all objects from register, for given Network Service ID.
     *
     * @param networkServiceId Network Service ID to remove all objects for.
     */
    void removeFromAll(NetworkServiceId networkServiceId) {
        for (Map<NetworkServiceId, SymbolDcsObject> innerMap : objectsByUuid.values()) {
            innerMap.remove(networkServiceId);
        }
        objectsByUuid.values().removeIf(Map::isEmpty);
    }
}
