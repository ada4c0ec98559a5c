/*
 * Passes every throttling call straight to a wrapped bandwidth strategy, and when given a
 * participant count, sets that strategy's bandwidth to an equal share of a fixed total. Each count
 * update divides the original total rather than the previous share.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.throttle;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.util.ParticipantCountObserver;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.BandwidthThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.ThrottlingStrategy;

import java.io.IOException;

/**
 * ThrottlingStrategy which delegate bandwidth throttling to {@code BandwidthThrottlingStrategy} and change available
 * bandwidth by implementing interface {@link ParticipantCountObserver}.
 *
 */
public class ParticipantsThrottlingStrategy implements ThrottlingStrategy, ParticipantCountObserver {

    /**
     * Total bandwidth given at construction and never reassigned, so repeated count updates do not
     * compound.
     */
    private int bandwidth;
    private BandwidthThrottlingStrategy bandwidthThrottlingStrategy;

    public ParticipantsThrottlingStrategy(BandwidthThrottlingStrategy bandwidthThrottlingStrategy, int bandwidth) {
        this.bandwidth = bandwidth;
        this.bandwidthThrottlingStrategy = bandwidthThrottlingStrategy;
    }

    public void waitForAvailableBandwidth(boolean hasMoreData) throws IOException {
        bandwidthThrottlingStrategy.waitForAvailableBandwidth(hasMoreData);
    }

    public void datagramSubmittedForTransfer(int amountOfBytes) throws IOException {
        bandwidthThrottlingStrategy.datagramSubmittedForTransfer(amountOfBytes);
    }

    public int getEffectiveBandwidth() {
        return bandwidthThrottlingStrategy.getEffectiveBandwidth();
    }

    public int estimatedRoundTripTime(int mtuSize, int linkLatency) {
        return bandwidthThrottlingStrategy.estimatedRoundTripTime(mtuSize, linkLatency);
    }

    public void dispose() {
    }

    /**
     * The participant count is expected to include this node itself.
     */
    @Override
    public void setParticipantCount(int numberOfNetworkParticipants) {
        ArgumentValidation.assertPositive("numberOfNetworkParticipants", numberOfNetworkParticipants);
        // Integer division truncates, so a total of 1000 with 3 participants sets 333 for each.
        // Counts of zero or below fail the assertion above before any division happens.
        bandwidthThrottlingStrategy.setBandwidth(bandwidth / numberOfNetworkParticipants);
    }
}
