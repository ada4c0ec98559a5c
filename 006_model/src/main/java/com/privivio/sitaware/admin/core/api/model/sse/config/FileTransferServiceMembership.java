/*
 * Holds membership settings tying a subnet id and mission id to a file transfer service. The
 * settings are retry counts and intervals for routing and for transfer, a cap on simultaneous
 * transfers, a package size reduction factor and a requester time-to-live. It extends the generic
 * membership parent typed to FileTransferService and passes both class literals up. The full
 * constructor also passes the subnet id, mission id and minimum bandwidth percentage. Bandwidth
 * reservation is reported as supported unconditionally, and the remaining members are plain
 * accessors over boxed values with no validation.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.UUID;

public class FileTransferServiceMembership extends MissionMembership<FileTransferService,
        FileTransferServiceMembership> {

    /**
     * Retry settings come in pairs of a count and an interval in seconds, kept separately for
     * routing and for transfer. All are boxed, so each may be null.
     */
    private Integer routingRetryCount;
    private Integer routingRetryIntervalInSeconds;
    private Integer transferRetryCount;
    private Integer transferRetryIntervalInSeconds;
    private Integer maxSimultaneousTransfers;
    /**
     * Stored as a Double with no range enforced here.
     */
    private Double reduceOptimalPackageSizeFactor;
    private Integer requesterTtlInSeconds;

    /**
     * Leaves every setting null and passes only the two class literals to the parent.
     */
    public FileTransferServiceMembership() {
        super(FileTransferServiceMembership.class, FileTransferService.class);
    }

    /**
     * minPercentageOfBandwidth comes last in the argument list but goes to the parent rather than
     * to a field here. The other seven arguments fill this class's fields in order.
     */
    public FileTransferServiceMembership(UUID subnetId, UUID missionId, Integer routingRetryCount,
                                         Integer routingRetryIntervalInSeconds, Integer transferRetryCount,
                                         Integer transferRetryIntervalInSeconds, Integer maxSimultaneousTransfers,
                                         Double reduceOptimalPackageSizeFactor, Integer requesterTtlInSeconds,
                                         Integer minPercentageOfBandwidth) {
        super(FileTransferServiceMembership.class, FileTransferService.class, subnetId, missionId,
                minPercentageOfBandwidth);

        this.routingRetryCount = routingRetryCount;
        this.routingRetryIntervalInSeconds = routingRetryIntervalInSeconds;
        this.transferRetryCount = transferRetryCount;
        this.transferRetryIntervalInSeconds = transferRetryIntervalInSeconds;
        this.maxSimultaneousTransfers = maxSimultaneousTransfers;
        this.reduceOptimalPackageSizeFactor = reduceOptimalPackageSizeFactor;
        this.requesterTtlInSeconds = requesterTtlInSeconds;
    }

    /**
     * Returns a constant true that does not depend on any field, so every instance reports support
     * whatever its settings.
     */
    @Override
    public Boolean isBandwidthReservationSupported() {
        return true;
    }

    public Integer getRoutingRetryCount() {
        return routingRetryCount;
    }

    public void setRoutingRetryCount(Integer routingRetryCount) {
        this.routingRetryCount = routingRetryCount;
    }

    public Integer getRoutingRetryIntervalInSeconds() {
        return routingRetryIntervalInSeconds;
    }

    public void setRoutingRetryIntervalInSeconds(Integer routingRetryIntervalInSeconds) {
        this.routingRetryIntervalInSeconds = routingRetryIntervalInSeconds;
    }

    public Integer getTransferRetryCount() {
        return transferRetryCount;
    }

    public void setTransferRetryCount(Integer transferRetryCount) {
        this.transferRetryCount = transferRetryCount;
    }

    public Integer getTransferRetryIntervalInSeconds() {
        return transferRetryIntervalInSeconds;
    }

    public void setTransferRetryIntervalInSeconds(Integer transferRetryIntervalInSeconds) {
        this.transferRetryIntervalInSeconds = transferRetryIntervalInSeconds;
    }

    public Integer getMaxSimultaneousTransfers() {
        return maxSimultaneousTransfers;
    }

    public void setMaxSimultaneousTransfers(Integer maxSimultaneousTransfers) {
        this.maxSimultaneousTransfers = maxSimultaneousTransfers;
    }

    public Double getReduceOptimalPackageSizeFactor() {
        return reduceOptimalPackageSizeFactor;
    }

    public void setReduceOptimalPackageSizeFactor(Double reduceOptimalPackageSizeFactor) {
        this.reduceOptimalPackageSizeFactor = reduceOptimalPackageSizeFactor;
    }

    public Integer getRequesterTtlInSeconds() {
        return requesterTtlInSeconds;
    }

    public void setRequesterTtlInSeconds(Integer requesterTtlInSeconds) {
        this.requesterTtlInSeconds = requesterTtlInSeconds;
    }
}
