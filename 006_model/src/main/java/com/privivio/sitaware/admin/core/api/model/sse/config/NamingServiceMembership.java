/*
 * Links a subnet to a NamingService mission, carrying a gossip sync rate and a minimum bandwidth
 * percentage.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.UUID;

public class NamingServiceMembership extends DcsMissionMembership<NamingService, NamingServiceMembership> {
    public NamingServiceMembership() {
        super(NamingServiceMembership.class, NamingService.class);
    }

    public NamingServiceMembership(UUID subnetId, UUID missionId, Integer gossipSyncRateInSeconds, Integer minPercentageOfBandwidth) {
        // The 0 passed between the two caller values is fixed and cannot be set here.
        super(NamingServiceMembership.class, NamingService.class, subnetId, missionId,
                gossipSyncRateInSeconds, 0, minPercentageOfBandwidth);
    }
}
