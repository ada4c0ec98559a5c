/*
 * Links a subnet to a MessagingService mission, carrying a gossip sync rate and a minimum
 * bandwidth percentage.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.UUID;

public class MessagingServiceMembership extends DcsMissionMembership<MessagingService, MessagingServiceMembership> {
    public MessagingServiceMembership() {
        super(MessagingServiceMembership.class, MessagingService.class);
    }

    public MessagingServiceMembership(UUID subnetId, UUID missionId, Integer gossipSyncRateInSeconds, Integer minPercentageOfBandwidth) {
        // The 0 between the gossip rate and the bandwidth percentage is fixed here and cannot be
        // set by the caller.
        super(MessagingServiceMembership.class, MessagingService.class, 
                subnetId, missionId, gossipSyncRateInSeconds,
                0, minPercentageOfBandwidth);
    }
}
