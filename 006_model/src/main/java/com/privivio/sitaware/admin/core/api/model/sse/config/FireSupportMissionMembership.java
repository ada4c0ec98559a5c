/*
 * Links a subnet and mission to a fire support mission and adds no fields of its own. The full
 * constructor forwards the gossip sync rate, then a fixed 0, then the minimum bandwidth
 * percentage.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.UUID;

public class FireSupportMissionMembership extends DcsMissionMembership<FireSupportMission,
        FireSupportMissionMembership> {

    public FireSupportMissionMembership() {
        super(FireSupportMissionMembership.class, FireSupportMission.class);
    }

    public FireSupportMissionMembership(UUID subnetId, UUID missionId, Integer gossipSyncRateInSeconds,
                                        Integer minPercentageOfBandwidth) {
        super(FireSupportMissionMembership.class, FireSupportMission.class, subnetId, missionId,
                gossipSyncRateInSeconds, 0, minPercentageOfBandwidth);
    }
}
