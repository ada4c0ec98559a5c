/*
 * Binds a subnet to a standard mission by passing both its own class and the mission class to the
 * generic membership base.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.UUID;

/**
 * A mapping between the link and the mission that it belongs to.
 *
 */
public class StandardStcMissionMembership extends DcsMissionMembership<StandardStcMission, StandardStcMissionMembership> {

    public StandardStcMissionMembership() {
        super(StandardStcMissionMembership.class, StandardStcMission.class);
    }

    /**
     * Forwards the subnet, mission, sync-rate, latency and bandwidth values unchanged; no checks
     * are made here.
     */
    public StandardStcMissionMembership(UUID subnetId, UUID missionId, Integer gossipSyncRateInSeconds,
                                        Integer fftLatencyInSeconds, Integer minPercentageOfBandwidth) {

        super(StandardStcMissionMembership.class, StandardStcMission.class, subnetId, missionId,
                gossipSyncRateInSeconds, fftLatencyInSeconds, minPercentageOfBandwidth);
    }
}
