/*
 * Holds the mission ids and network service ids used to filter FFT entries, and replaces a null
 * list by an empty one so neither getter returns null.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;

import java.util.Collections;
import java.util.List;

/**
 * Class holding information about missions and network
 * services which should be used to filter FFT-entries
 */
class MissionServiceFilter {

    private final List<MissionId> missions;

    private final List<NetworkServiceId> networkServices;

    MissionServiceFilter(List<MissionId> missions, List<NetworkServiceId> networkServices) {
        // The given lists are stored as passed, not copied, so later changes by the caller show
        // through. The empty substitutes are immutable.
        this.missions = missions == null ? Collections.<MissionId>emptyList() : missions;
        this.networkServices = networkServices == null ? Collections.<NetworkServiceId>emptyList() : networkServices;
    }

    List<MissionId> getMissions() {
        return missions;
    }

    List<NetworkServiceId> getNetworkServices() {
        return networkServices;
    }
}
