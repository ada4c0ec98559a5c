/*
 * Links a subnet to a PeopleOnBoardService mission, carrying a gossip sync rate and a minimum
 * bandwidth percentage.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.UUID;

public class PeopleOnBoardServiceMembership extends DcsMissionMembership<PeopleOnBoardService, PeopleOnBoardServiceMembership> {
    public PeopleOnBoardServiceMembership() {
        super(PeopleOnBoardServiceMembership.class, PeopleOnBoardService.class);
    }

    public PeopleOnBoardServiceMembership(UUID subnetId, UUID missionId, Integer gossipSyncRateInSeconds, Integer minPercentageOfBandwidth) {
        // The 0 between the gossip rate and the bandwidth percentage is fixed here and cannot be
        // set by the caller.
        super(PeopleOnBoardServiceMembership.class, PeopleOnBoardService.class, 
                subnetId, missionId, gossipSyncRateInSeconds,
                0, minPercentageOfBandwidth);
    }
}
