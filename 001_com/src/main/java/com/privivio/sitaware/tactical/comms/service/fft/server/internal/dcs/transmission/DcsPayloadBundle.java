/*
 * Groups decoded DCS objects by network service id, holding track objects and naming objects in
 * two maps that start empty. The first list added for an id is stored as given, not copied. Later
 * adds for the same id append into that stored list, so it must accept addAll, and the caller sees
 * it grow. The getters hand out the live maps.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.transmission;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DcsPayloadBundle {

    private Map<NetworkServiceId, List<FftDcsObject>> trackObjects;
    private Map<NetworkServiceId, List<NamingDcsObjectV2>> namingObjects;

    public DcsPayloadBundle() {
        trackObjects = new HashMap<>();
        namingObjects = new HashMap<>();
    }

    public Map<NetworkServiceId, List<FftDcsObject>> getTrackObjects() {
        return trackObjects;
    }

    public void addTrackObjects(NetworkServiceId networkServiceId, List<FftDcsObject> trackObjs) {
        List<FftDcsObject> objectsInList = this.trackObjects.get(networkServiceId);
        if (objectsInList == null) {
            this.trackObjects.put(networkServiceId, trackObjs);
            return;
        }

        // Appends into the list stored first; e.g. adding [a] and then [b, c] for one id leaves a
        // single list [a, b, c].
        objectsInList.addAll(trackObjs);
    }

    public Map<NetworkServiceId, List<NamingDcsObjectV2>> getNamingObjects() {
        return namingObjects;
    }

    public void addNamingObjects(NetworkServiceId networkServiceId, List<NamingDcsObjectV2> namingObjs) {
        List<NamingDcsObjectV2> objectsInList = this.namingObjects.get(networkServiceId);
        if (objectsInList == null) {
            this.namingObjects.put(networkServiceId, namingObjs);
            return;
        }

        objectsInList.addAll(namingObjs);
    }
}
