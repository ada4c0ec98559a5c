/*
 * Decides when the next file request may be sent on a subnet. scheduleNext sets a deadline from
 * the time needed to transmit the data, divided by the divisor and floored at a latency-based
 * minimum. isReadyToSend checks that deadline for paced requests; otherwise it needs a minimum gap
 * since markSent or markRequested. pause blocks all sends until reset.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.request;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferConfiguration;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class PacingController {

    private static final Logger log = LoggerFactory.getLogger(PacingController.class);
    private final int requestDivisor;
    private final int minIntervalMs;

    private long nextAllowedTime = 0;

    private long lastSentTime = 0;

    private long lastResponseTime = 0;

    private boolean paused;

    PacingController(NetworkServiceFileTransferConfiguration configuration) {
        this.minIntervalMs = configuration.getMinRequestIntervalMs();
        this.requestDivisor = configuration.getRequestTimingDivisor();
    }

    void markSent() {
        lastSentTime = SystemTimeProvider.getSystemTime();
    }

    void markResponse() {
        lastResponseTime = SystemTimeProvider.getSystemTime();
    }

    void scheduleNext(NodeContext network, int dataSize) {
        int bitrate = network.getBitrate();
        // The floor is twice the latency (a round trip), but never less than the configured
        // minimum interval.
        int total = Math.max(network.getLatency() * 2, minIntervalMs);

        // Transfer time in ms, divided using integer division. For example, 1000 bytes at 8000
        // bit/s gives 1000 ms; a divisor of 2 makes it 500 ms. A divisor of zero throws.
        int timingInMillis = (int) ((dataSize * 8 * 1000.0) / bitrate) / this.requestDivisor;

        if (timingInMillis < total) {
            timingInMillis = total;
        }

        this.nextAllowedTime = SystemTimeProvider.getSystemTime() + timingInMillis;
    }

    boolean isResponseWindowOpen(NodeContext network) {
        long now = SystemTimeProvider.getSystemTime();
        long min = Math.max(minIntervalMs, network.getLatency());
        // Starts open, because lastResponseTime is initially 0. It closes for max(minimum
        // interval, latency) after each markResponse.
        return lastResponseTime + min <= now;
    }

    boolean isReadyToSend(NodeContext network, boolean shouldPace) {
        // No further requests once the controller is done
        if (paused) {
            log.debug("Timing controller is done on subnet: {}", network.getSubnet());
            return false;
        }

        // Paced requests wait until the scheduled time
        if (shouldPace) {
            return nextAllowedTime <= SystemTimeProvider.getSystemTime();
        } else {
            // Check that the minimum interval has elapsed before transmitting another file request
            long now = SystemTimeProvider.getSystemTime();
            long min = Math.max(minIntervalMs, network.getLatency());
            return lastSentTime + min <= now;
        }
    }

    void reset() {
        paused = false;
        // Clearing the deadline makes a paced request ready at once. lastSentTime is kept.
        nextAllowedTime = 0;
    }

    void markRequested() {
        lastSentTime = SystemTimeProvider.getSystemTime();
    }

    public void pause() {
        paused = true;
    }
}
