package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.csma;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.service.integration.support.lib.socketlogger.SocketPerfLogger;
import com.privivio.sitaware.service.integration.support.lib.socketlogger.SocketPerfType;

import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A helper class that helps implement a CSMA/CA based throttling strategy.
 */
public class CsmaStrategy {
    private static final Logger logger = LoggerFactory.getLogger(CsmaStrategy.class);
    private final Object monitor = new Object();
    /**
     * Seeded from system time so nodes started together draw different back-offs.
     */
    private final Random random = new Random(SystemTimeProvider.getSystemTime());
    private final CsmaIO csmaIO;
    private final int mtuSize;

    /**
     * The factor used to calculate back off times before sending a message.
     */
    private final int backOffFactor;

    /**
     * The factor used to calculate wait times after sending a message.
     */
    private final int afterSendFactor;

    /**
     * Thousands of bits per second: calculateBackOff multiplies it by 1000 to get bits per second.
     */
    private double bandwidth;
    private long totalBackOffTime;

    /**
     * Creates a CsmaStrategy.
     *
     * @param csmaIO the code used to control and get the state of the underlying hardware.
     * @param mtuSize the actual MTU size from a hardware specific communication strategy.
     * @param initialBandwidth the initial channel bandwidth. Can be changed.
     * @param backOffFactor multiplication factor for back off calculation.
     * @param afterSendFactor multiplication factor for wait time calculation after sending a message.
     */
    public CsmaStrategy(CsmaIO csmaIO, int mtuSize, double initialBandwidth, int backOffFactor, int afterSendFactor) {
        this.csmaIO = csmaIO;
        this.mtuSize = mtuSize;
        this.bandwidth = initialBandwidth;
        this.backOffFactor = backOffFactor;
        this.afterSendFactor = afterSendFactor;
    }

    /**
     * CSMA uses the CA approach, Collision Avoidance. We listen to see if anyone is transmitting,
     * and wait a random amount of time ranging from 1 ms to the calculated back off until the channel is free.
     *
     * @param hasMoreData If more data is available.
     */
    public void waitForAvailable(boolean hasMoreData) {
        // Holding the monitor is required by monitor.wait. It also serialises this method with
        // afterSendWait.
        synchronized (monitor) {

            // Without more data, one back-off is always taken before readiness is checked. The
            // loop below still runs afterwards.
            if(!hasMoreData) {
                // if no more data then wait without loop
                waitForReady();
            }

            // has more data then we must check availability and calculate wait back off
            while (!isReady() && !Thread.currentThread().isInterrupted()) {
                waitForReady();
            }

            // Resets the running sum so each logged total covers a single call.
            totalBackOffTime = 0;
        }
    }

    /**
     * Must be called while holding monitor, or monitor.wait throws IllegalMonitorStateException.
     * nextInt needs a positive bound, so a calculateBackOff below 1 is raised to 1. The wait is then
     * 1 to that value inclusive.
     */
    void waitForReady() {
        int waitTime = random.nextInt(Math.max(1, calculateBackOff(csmaIO.getNumberOfNodes(), backOffFactor))) + 1;
        totalBackOffTime += waitTime;
        SocketPerfLogger.log("Csma", SocketPerfType.CSMA_BACKOFF, waitTime, totalBackOffTime);
        wait(waitTime);
    }

    /**
     * Calculate back off time for csma sending without effecting state (totalBackOffTime)
     * @return back off in ms
     */
    public int calculateBackoff() {
        // Same formula as waitForReady uses, but totalBackOffTime is left unchanged.
        return calculateBackOff(csmaIO.getNumberOfNodes(), backOffFactor);
    }

    /**
     * Waits for a certain amount of time after sending a datagram.
     * This is to provide time for other nodes to receive the message before sending a new one.
     * If not provided messages stack up and more messages transmit at the same time resulting in collision.
     */
    public void afterSendWait() {
        synchronized (monitor) {
            // Uses a single node, so the wait depends only on MTU, bandwidth and afterSendFactor.
            int waitTime = Math.max(1, calculateBackOff(1, afterSendFactor));
            SocketPerfLogger.log("Csma", SocketPerfType.CSMA_AFTERSEND, waitTime);
            wait(waitTime);
        }
    }

    private void wait(int waitTime) {
        try {
            // wait releases the monitor for its duration. An interrupt ends it early, is
            // logged and the interrupt flag is set again.
            monitor.wait(waitTime);
        } catch (InterruptedException e) {
            logger.warn("Csma thread interrupted", e);
            Thread.currentThread().interrupt();
        }
    }

    private boolean isReady() {
        // Ready only when no carrier is detected and the transmit buffer is empty.
        return csmaIO.getCarrierDetection() == 0 && csmaIO.getTransmissionBufferSize() == 0;
    }

    private int calculateBackOff(int numberOfNodes, int factor) {
        // mtuSize * 8 * numberOfNodes is int arithmetic before the double division. Example: 100
        // bytes, 4 nodes, bandwidth 3.2 gives 3200 / 3200 = 1 s, then 1000 ms, then times factor 3
        // is 3000.
        double calculated = (mtuSize * 8 * numberOfNodes) / (bandwidth * 1000.0);

        calculated = calculated * 1000.0; //to millis and not seconds
        calculated = calculated * factor;

        // Truncates toward zero, so results below 1 ms become 0.
        return (int) calculated; //disregard to much accuracy
    }

    public double getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(double bandwidth) {
        logger.debug("bandwidth changed - old: " + this.bandwidth +" - new: " + bandwidth);
        this.bandwidth = bandwidth;
    }
}
