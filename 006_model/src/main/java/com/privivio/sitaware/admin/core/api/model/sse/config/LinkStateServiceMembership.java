/*
 * Links a subnet to a LinkStateService mission, adding a sending interval and a node expiry time,
 * both in seconds and both nullable Integers.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.UUID;

public class LinkStateServiceMembership extends MissionMembership<LinkStateService, LinkStateServiceMembership> {
    private Integer sendingIntervalInSeconds;
    private Integer nodesExpiryTimeInSeconds;

    public LinkStateServiceMembership() {
        super(LinkStateServiceMembership.class, LinkStateService.class);
    }

    public LinkStateServiceMembership(UUID subnetId, UUID missionId, Integer sendingIntervalInSeconds, Integer nodesExpiryTimeInSeconds) {
        // The full constructor fixes the minimum bandwidth percentage at 5 instead of taking it as
        // a parameter, while the no-argument constructor leaves it null for setter-based filling.
        super(LinkStateServiceMembership.class, LinkStateService.class,
                subnetId, missionId,
                5);

        this.sendingIntervalInSeconds = sendingIntervalInSeconds;
        this.nodesExpiryTimeInSeconds = nodesExpiryTimeInSeconds;
    }

    /**
     * Always answers false, so this membership type never offers bandwidth reservation, whatever
     * minPercentageOfBandwidth holds.
     */
    @Override
    public Boolean isBandwidthReservationSupported() {
        return false;
    }

    public Integer getSendingIntervalInSeconds() { return sendingIntervalInSeconds; }
    public void setSendingIntervalInSeconds(Integer sendingIntervalInSeconds) { this.sendingIntervalInSeconds = sendingIntervalInSeconds; }
    public Integer getNodesExpiryTimeInSeconds() { return nodesExpiryTimeInSeconds; }
    public void setNodesExpiryTimeInSeconds(Integer nodesExpiryTimeInSeconds) { this.nodesExpiryTimeInSeconds = nodesExpiryTimeInSeconds; }
}
