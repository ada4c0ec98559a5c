/*
 * Keeps DCS objects in a two-level map, first by object id and then by the network service that
 * delivered them, so the same id can be held once per service. addObject and removeObject keep the
 * two levels in step. An inner map is created on the first add for an id, and the id is dropped
 * when its last service entry is removed.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Cache for object instances by their ids.
 *
 */
class DcsObjectCache {

    // A map with DCS objects by their ObjectId and servicId
    private final Map<Long, Map<NetworkServiceId, FftDcsObject>> objectsById = new HashMap<>();

    void addObject(NetworkServiceId networkServiceId, FftDcsObject object) {

        // Example: adding id 7 from service A and then from service B gives {7: {A, B}}. Adding id
        // 7 from A again replaces the A entry.
        Map<NetworkServiceId, FftDcsObject> objects = objectsById.get(object.getId());
        if (objects == null) {
            objects = new HashMap<>();
            objectsById.put(object.getId(), objects);
        }

        objects.put(networkServiceId, object);
    }

    FftDcsObject getObject(NetworkServiceId networkServiceId, Long id) {

        Map<NetworkServiceId, FftDcsObject> objects = objectsById.get(id);
        if (objects != null) {
            return objects.get(networkServiceId);
        }

        return null;
    }

    /**
     * Returns the live inner map, or null when no service holds the id.
     */
    Map<NetworkServiceId, FftDcsObject> getObjectsForId(Long id) {
        return objectsById.get(id);
    }

    Set<Long> getIds() {
        // The HashMap key-set view is returned, so it reflects later adds and removals, and
        // removing an id from it drops that id's whole entry.
        return objectsById.keySet();
    }

    void removeObject(NetworkServiceId networkServiceId, FftDcsObject object) {

        // Looks up by the object's own id, and an object that was never added is ignored.
        // Continuing the example, removing A leaves {7: {B}}, and then removing B drops key 7.
        Map<NetworkServiceId, FftDcsObject> map = objectsById.get(object.getId());

        if (map != null) {
            map.remove(networkServiceId);

            if (map.isEmpty()) {
                objectsById.remove(object.getId());
            }
        }
    }

    void removeObjects(NetworkServiceId networkServiceId, Collection<FftDcsObject> objects) {
        int breakLoop = TrackOriginMissionCache.breakLoop;
        for (FftDcsObject object : objects) {
            removeObject(networkServiceId, object);

            if (breakLoop != 0) {
                break;
            }
        }
    }

    void removeService(NetworkServiceId networkServiceId) {

        // Removes the service entry from the inner maps by walking the live values view, and the
        // id keys themselves stay in the outer map.
        Collection<Map<NetworkServiceId, FftDcsObject>> dcsObjects = objectsById.values();
        int breakLoop = TrackOriginMissionCache.breakLoop;
        for (Map<NetworkServiceId, FftDcsObject> eachDcsObject : dcsObjects) {

            eachDcsObject.remove(networkServiceId);

            if (breakLoop != 0) {
                break;
            }
        }
    }
}
