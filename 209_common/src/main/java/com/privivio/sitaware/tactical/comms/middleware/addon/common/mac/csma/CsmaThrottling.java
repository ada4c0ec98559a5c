/*
 * Adapts the generic throttling hooks to a CsmaStrategy built from the CSMA configuration. Before
 * each send the caller waits on carrier sense and back-off, and after each submitted datagram it
 * waits a fixed after-send pause. Bandwidth reported to callers is the configured value times
 * 1000, shared across the node count that CsmaIO reports.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.csma;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.mac.csma.CsmaConfig;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.ThrottlingStrategy;

import java.io.IOException;

/**
 * Throttling Strategy for CSMA (Carrier Sense Multiple Access).
 */
public class CsmaThrottling implements ThrottlingStrategy {

    private final CsmaIO csmaIO;
    private final CsmaStrategy strategy;

    public CsmaThrottling(CsmaConfig config, CsmaIO csmaIO) {
        this.csmaIO = csmaIO;
        // The strategy starts with the configured bandwidth; bandwidthChanged later replaces it,
        // which alters every back-off and estimate that follows.
        strategy = new CsmaStrategy(csmaIO, config.getMtuSize(), config.getBandwidth(), config.getBackOffFactor(), config.getAfterSendFactor());
    }

    @Override
    public void waitForAvailableBandwidth(boolean hasMoreData) throws IOException {
        strategy.waitForAvailable(hasMoreData);
    }

    @Override
    public void datagramSubmittedForTransfer(int amountOfBytes) throws IOException {
        // The byte count does not affect the pause; it is derived only from MTU, bandwidth and
        // afterSendFactor.
        strategy.afterSendWait();
    }

    @Override
    public int getEffectiveBandwidth() {
        // Example: bandwidth 9.6 with 4 nodes gives 9600 / 4 = 2400.
        return (int) ((strategy.getBandwidth() * 1000) / csmaIO.getNumberOfNodes());
    }

    @Override
    public int estimatedRoundTripTime(int mtuSize, int linkLatency) {
        // The back-off range runs from 1 to the current calculated back-off, and linkLatency does
        // not enter the result.
        return CsmaRoundTripCalculator.estimateRoundTripTime(csmaIO.getNumberOfNodes(), 1, strategy.calculateBackoff(), mtuSize, (int) (strategy.getBandwidth() * 1000));
    }

    @Override
    public void dispose() {

    }

    public void bandwidthChanged(double newBandwidth) {
        strategy.setBandwidth(newBandwidth);
    }
}
