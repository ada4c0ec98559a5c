/*
 * Turns token ring configuration values into millisecond timer durations, dividing each by a time
 * factor so that simulations can run faster than real time, and arms the algorithm's timers with
 * them. Most start methods first cancel every pending timer except the in-ring timer and then
 * start their own timers. startIdleTimer and startTokenHoldingTimer skip that cancel and add to
 * whatever is already running. Transmission times and byte budgets are delegated to LatencyHelper,
 * using the configured bandwidth slope and zero origin. Random waits come from one Random obtained
 * in the constructor.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TimeOutEvent;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.mac.tokenring.TokenRingConfig;

import java.util.Collections;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This helper class calculates time values and sets correct timers.
 */
public class TimerHelper {

    private static final Logger logger = LoggerFactory.getLogger(TimerHelper.class);

    private final TokenRingAlgorithm algorithm;
    /**
     * Divides every duration, so a factor of 10.0 turns a 30 second idle time into 3000 ms; 1.0
     * means real time.
     */
    private final double timeFactor;

    private final int idleTimerMs;
    private final int claimTokenTimerMs;
    private final int solicitResponseSlotSizeMs;
    private final int numberOfRespondSlots;
    private final int offlineTimerMs;
    private final int solicitSuccessorMs;
    private final int solicitResponseTimeMs;
    private final int solicitExtraWaitMs;
    private final int maxTokenHoldingTimeMs;
    private final int inRingTimerMs;
    private final int implicitAckWaitMs;
    private final int controlMessageLatencyMs;
    private final long dataCutOffTimeoutMs;

    private final double bandwidthSlope;
    private final double bandWidthZeroOrigin;
    /**
     * The ThreadLocal in the constructor is read once and then dropped, so this field holds one
     * Random that every caller of this instance uses.
     */
    private Random random;

    /**
     * Sets up the different time out values used by timers.
     *
     * @param configuration the configuration holding the time out values
     * @param algorithm for calling the start timer functions
     * @param timeFactor 1.0 for real time and larger than 1.0 for faster time in simulation tests
     */
    public TimerHelper(TokenRingConfig configuration, TokenRingAlgorithm algorithm, double timeFactor) {
        this.timeFactor = timeFactor;
        // Exact comparison, so only a factor of exactly 1.0 avoids the warning.
        if (timeFactor != 1.0) {
            logger.warn("The timers of the token ring algorithm are running with simulated time. Time is multiplied by "
                    + "factor '" + timeFactor + "'.");
        }
        this.algorithm = algorithm;
        ThreadLocal<Random> randomThreadLocal = new ThreadLocal<Random>() {

            @Override
            protected Random initialValue() {
                return new Random();
            }
        };
        this.random = randomThreadLocal.get();

        this.numberOfRespondSlots = configuration.getSolicitResponseDataSlotNumber();
        this.bandWidthZeroOrigin = configuration.getNetworkBandWidthZeroOrigin();
        this.bandwidthSlope = configuration.getNetworkBandwidthSlope();
        // Kept as a long, unlike the int timers below; for example, 30 seconds with a factor of 4
        // gives 7500 ms.
        this.dataCutOffTimeoutMs = (long) (configuration.getDataCutOffTimeoutInSeconds()
                * 1000 / timeFactor);
        this.idleTimerMs = (int) (configuration.getIdleTimeInSeconds()
                * 1000 / timeFactor);
        this.claimTokenTimerMs = (int) (configuration.getClaimTokenTimeInSeconds()
                * 1000 / timeFactor);

        // This setting is already in milliseconds, so it is only divided by the factor and not
        // multiplied by 1000.
        this.solicitResponseSlotSizeMs = (int) (configuration.getSolicitResponseSlotSizeInMilliSeconds()
                / timeFactor);
        // The MTRT and idle times are each scaled separately and summed before the single
        // truncation to int.
        this.offlineTimerMs = (int) ((configuration.getMtrtInSeconds() * 1000 / timeFactor)
                + (configuration.getIdleTimeInSeconds() * 1000 / timeFactor));
        this.solicitResponseTimeMs = (int) ((configuration.getSolicitResponseTimeSeconds()
                * 1000) / timeFactor);
        this.maxTokenHoldingTimeMs = (int) (configuration.getMaxTokenHoldingTimeInMilliSeconds()
                / timeFactor);
        this.inRingTimerMs = (int) (configuration.getInRingTimeInSeconds()
                * 1000 / timeFactor);

        // A fixed 500 ms, scaled like the others, rather than a value taken from the
        // configuration.
        this.solicitSuccessorMs = (int) (500 / timeFactor);
        // latency of a control message of 15 bytes
        this.controlMessageLatencyMs = calculateTransmissionTimeMs(15);
        // Waits as long as it takes to send one full MTU-sized frame, plus the configured extra
        // wait scaled by the factor.
        this.implicitAckWaitMs = (int) (calculateTransmissionTimeMs(configuration.getMtuSize())
                + (configuration.getImplicitAckExtraWaitTimeInMilliSeconds() / timeFactor));
        this.solicitExtraWaitMs = (int) (configuration.getSolicitExtraWaitTimeInMilliSeconds()
                / timeFactor);
    }

    /**
     * The master has received a solicit message and wants to reply with a random slot to wait for joining.
     *
     * @return the time in milliseconds to wait before sending set address message to the candidate
     */
    int calculateMillisToWaitForJoining() {
        // nextDouble is below 1 and the cast truncates, so the slot runs from 0 to
        // numberOfRespondSlots - 1. For example, with 4 slots a draw of 0.6 gives 2.4, which
        // becomes slot 2; with 50 ms slots that is 100 ms. With zero slots the wait is always 0.
        int slotNumber = (int) (random.nextDouble() * numberOfRespondSlots);
        int millisToWaitBeforeSendingSetAddress = slotNumber * solicitResponseSlotSizeMs;
        return millisToWaitBeforeSendingSetAddress;
    }

    /**
     * Calculates the number of bytes that is possible to fill into a single token pass or relay token
     * {@link com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingMessageType#TokenPass}.
     *
     * @return the max number of bytes that is allowed to fill into a single token pass.
     */
    int calculateBytesToTransmit() {
        // The byte budget is what fits into the full maximum token holding time.
        return calculateBytesToTransmit(maxTokenHoldingTimeMs);
    }

    void startIdleTimer() {
        algorithm.startTimer(TimeOutEvent.IdleTimer, idleTimerMs);
    }

    void startClaimTokenTimer() {
        // Only the in-ring timer survives the state change, so ring membership timing continues
        // across it.
        cancelAllTimersExceptInRing();
        algorithm.startTimer(TimeOutEvent.ClaimTokenTimer, claimTokenTimerMs);
    }

    void startContentionTimer(int millisExtraToWait) {
        cancelAllTimersExceptInRing();
        // The caller's extra wait, plus one response slot, plus two control message latencies and
        // the extra wait. For example, 100 + 50 + 2*10 + 30 gives 200 ms.
        algorithm.startTimer(TimeOutEvent.ContentionWait,
                millisExtraToWait + solicitResponseSlotSizeMs + controlMessageLatencyMs * 2
                        + solicitExtraWaitMs);
    }

    void startSolicitWaitTimer() {
        cancelAllTimersExceptInRing();
        // The solicit response window, plus the latency of two control messages and the configured
        // extra wait.
        algorithm.startTimer(TimeOutEvent.SolicitWait, solicitResponseTimeMs + 2 * controlMessageLatencyMs
                + solicitExtraWaitMs);
    }

    void startRelayTokenPassTimer(int extraTokenPassMillis) {
        cancelAllTimersExceptInRing();
        // After the cancel has spared it, InRingTimer is also started with the full inRingTimerMs
        // alongside the relay pass timer.
        algorithm.startTimer(TimeOutEvent.RelayTokenPassTimer,
                extraTokenPassMillis + implicitAckWaitMs + controlMessageLatencyMs);
        algorithm.startTimer(TimeOutEvent.InRingTimer, inRingTimerMs);
    }

    void startOfflineTimer() {
        cancelAllTimersExceptInRing();
        // The offline timer and the claim token timer are armed together, each with its own
        // duration.
        algorithm.startTimer(TimeOutEvent.OfflineTimer, offlineTimerMs);
        algorithm.startTimer(TimeOutEvent.ClaimTokenTimer, claimTokenTimerMs);
    }

    void startTokenHoldingTimer() {
        // No cancel happens here, so this timer runs alongside the timers that are already
        // pending.
        algorithm.startTimer(TimeOutEvent.TokenHoldingTimer, maxTokenHoldingTimeMs);
    }

    void startTokenPassTimer(int extraTokenPassMillis) {
        cancelAllTimersExceptInRing();
        algorithm.startTimer(TimeOutEvent.TokenPassTimer, extraTokenPassMillis + implicitAckWaitMs
                + controlMessageLatencyMs);
        algorithm.startTimer(TimeOutEvent.InRingTimer, inRingTimerMs);
    }

    private void cancelAllTimersExceptInRing() {
        // The set passed here lists the timers to keep, not the timers to cancel.
        algorithm.cancelAllTimers(Collections.singleton(TimeOutEvent.InRingTimer));
    }

    void startIdleAndInRingTimer() {
        cancelAllTimersExceptInRing();
        algorithm.startTimer(TimeOutEvent.IdleTimer, idleTimerMs);
        algorithm.startTimer(TimeOutEvent.InRingTimer, inRingTimerMs);
    }

    long calculateDataNetworkTransmissionTime(int totalBytes) {
        return calculateTransmissionTimeMs(totalBytes);

    }

    private int calculateTransmissionTimeMs(int totalBytes) {

        // The time factor goes into LatencyHelper as well, so the result is in the same scaled
        // milliseconds as the other timers.
        int transmissionTimeMs = LatencyHelper.getTransmissionTimeMs(totalBytes, timeFactor, bandwidthSlope,
                bandWidthZeroOrigin);
        return transmissionTimeMs;
    }

    private int calculateBytesToTransmit(int maxTimeMs) {
        return LatencyHelper.getNumberOfBytesToTransmit(maxTimeMs, timeFactor, bandwidthSlope, bandWidthZeroOrigin);
    }

    @Override
    public String toString() {
        // dataCutOffTimeoutMs, solicitExtraWaitMs and controlMessageLatencyMs are not included in
        // this text.
        return "TimerHelper{" + "idleTimerMs=" + idleTimerMs + ", claimTokenTimerMs=" + claimTokenTimerMs
                + ", solicitResponseSlotSizeMs=" + solicitResponseSlotSizeMs + ", numberOfRespondSlots="
                + numberOfRespondSlots + ", offlineTimerMs=" + offlineTimerMs + ", solicitSuccessorMs="
                + solicitSuccessorMs + ", solicitResponseTimeMs=" + solicitResponseTimeMs + ", maxTokenHoldingTimeMs="
                + maxTokenHoldingTimeMs + ", inRingTimerMs=" + inRingTimerMs + ", implicitAckWaitMs="
                + implicitAckWaitMs + ", networkBandwidthSlope=" + bandwidthSlope + ", bandWidthZeroOrigin="
                + bandWidthZeroOrigin + '}';
    }

    long getDataCutOffTimeoutMs() {
        return dataCutOffTimeoutMs;
    }

    long getMs(int seconds) {
        // seconds * 1000 is computed in int before the division, so inputs above 2147483 seconds
        // wrap around.
        return (long) (seconds * 1000 / timeFactor);
    }

    /**
     * Start a timer that will wait a random time between 0 to 2 seconds before timer expires.
     */
    void startSolicitSuccesorTimer() {
        cancelAllTimersExceptInRing();
        int max = 2000;
        int min = 0;
        // nextInt(2001) gives a value from 0 to 2000 inclusive. It is then scaled, so a draw of
        // 1500 with a factor of 2 gives a 750 ms timer.
        long randomDelay = random.nextInt((max - min) + 1) + min;
        algorithm.startTimer(TimeOutEvent.SolicitSuccessor, (int) (randomDelay / timeFactor));
    }


}
