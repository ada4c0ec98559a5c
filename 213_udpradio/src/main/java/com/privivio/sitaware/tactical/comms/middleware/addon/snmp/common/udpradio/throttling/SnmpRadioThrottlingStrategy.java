package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.settings.SnmpRadioConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.PerformanceLogger;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.snmp.RadioSnmp;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.snmp.SnmpFactory;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states.AllowDataFill;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states.Backoff;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states.ThrottlingContext;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states.ThrottlingState;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states.WaitForBufferEmpty;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states.WaitForTransmissionComplete;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The purpose of this class is to manage the radio hardware buffer.
 *      <ul type="square">
 *<li>This is done by querying the radio for the contents of the buffer using
 * SNMP.</li>
 *<li>Once the buffer is cleared and the transmission is complete, the strategy
 * backs off before allowing the next burst of data to be filled.</li>
 * </ul>
 */
public abstract class SnmpRadioThrottlingStrategy<TSnmp extends RadioSnmp, TConfiguration extends SnmpRadioConfiguration>
                                    extends SnmpThrottlingStrategy<TSnmp, TConfiguration>
                                    implements ThrottlingContext{
    private static final Logger logger = LoggerFactory.getLogger(SnmpRadioThrottlingStrategy.class);

    /**
     * Current wait time between burst transmissions.
     */
    private volatile int currentWaitTimeBetweenBursts;
    
    private volatile long radioTransmittedDataTime;

    private volatile long bufferClearedByRadioTime;


    private final int transmissionTimeout;

    private boolean logRadioBufferSizeError = true;


    /**
     * SNMP radio throttle constructor.
     * @param config - a SNMP Configuration
     * @param factory - a Factory for creating a RadioSnmp using the config.
     */
    protected SnmpRadioThrottlingStrategy(TConfiguration config, SnmpFactory<TSnmp, TConfiguration> factory) {
        super(config, factory);
        this.transmissionTimeout = config.getTransmissionTimeout();
        // Starts at the two-participant backoff, the same floor setParticipantCount applies. For
        // example, a minimum of 500 ms gives 1000 ms.
        currentWaitTimeBetweenBursts = 2 * getMinWaitTimeBetweenBursts();
    }


    /**
     * @return the current wait time between bursts.
     */
    public int getCurrentWaitTimeBetweenBursts() {
        return currentWaitTimeBetweenBursts;
    }


    @Override
    protected ThrottlingState getInitialState() {
        return new AllowDataFill(this);
    }

    @Override
    protected void block() {
        if (!isBlocked()) {
            // The state is set before the check is scheduled because the checker executes whatever
            // state is current when it fires.
            setState(new WaitForBufferEmpty(this));
            scheduleBufferCheck();
        } else {
            logger.info("blocking while already blocked.");
        }
    }

    @Override
    protected void unblock() {
        if (isBlocked()) {
            logTimeSince("Finished Back Off", SystemTimeProvider.getSystemTime(), radioTransmittedDataTime);
            // The counter goes back to zero first, so the next submitted datagram opens a new
            // cycle and re-reads the baseline sequence number.
            resetBytesSentInCycle();
            setState(new AllowDataFill(this));
            // Wakes the senders parked in waitForUnblock. The caller must hold lock.
            lock.notifyAll();
        } else {
            logger.info("unblocking while already unblocked.");
        }
    }

    /*** Start of ThrottlingState context methods ***/
    @Override
    public void backoff() {
        unblock();
    }

    /**
     * Called when more data arrives after a send. Polling happens only while blocked, so this does
     * nothing.
     */
    @Override
    public void allowDataFill() {
        //this would happen when there are more data to fill after STC and when sending the data to the radio.
        //In that case we don't need to check the radio buffer as it is stated in waitForBandwidth method.
        logger.debug("radio buffer should only be checked in blocked state.");
    }

    @Override
    public void handleWaitingForBufferEmpty() {
        if (isBufferClearedByRadio()) {
            //radio buffer is cleared. Continue by waiting for the transmission to complete.
            bufferClearedByRadioTime = SystemTimeProvider.getSystemTime();
            logTimeSince("Buffer Cleared by Radio", bufferClearedByRadioTime, getSendToRadioTime());
            setState(new WaitForTransmissionComplete(this));
            // Checks transmission straight away instead of waiting one more check interval.
            handleTransmissionCompleteState();
        } else {
            scheduleBufferCheck();
        }
    }

    /**
     * Any other reply keeps the state polling, including a null size or a failed query.
     */
    public boolean isBufferClearedByRadio() {
        Integer contentSize;
        try {
            TSnmp radioSnmp = getSNMP();
            contentSize = radioSnmp != null ? radioSnmp.getBufferContentSize() : null;
            logger.debug("Got ContentSize: " + contentSize);
            // A successful read re-arms error logging, so only the first failure in a run of
            // failures is logged at error level.
            logRadioBufferSizeError = true;
            return contentSize != null && contentSize == 0;
        } catch (IOException e) {
            logFailedGettingTheRadioBufferSize(e);
            return false;
        }
    }

    private void logFailedGettingTheRadioBufferSize(IOException e) {
        if (logRadioBufferSizeError) {
            logger.error("Failed getting the radio buffer size.", e);
        } else {
            logger.debug("Failed getting the radio buffer size.", e);
        }
        logRadioBufferSizeError = false;
    }

    @Override
    public void handleTransmissionCompleteState() {
        // Without sequence numbers, transmission cannot be observed, so it backs off as soon as
        // the buffer is empty.
        if (!getSNMP().isTransmitSeqNumberSupported()) {
            setState(new Backoff(this));
            // The backoff delay is the current wait between bursts, not the poll rate.
            scheduleBufferCheck(getCurrentWaitTimeBetweenBursts());
        } else if (isTransmissionCompleteByRadio()) {
            radioTransmittedDataTime = SystemTimeProvider.getSystemTime();
            logTimeSince("Radio Transmitted Data", radioTransmittedDataTime, bufferClearedByRadioTime);
            setState(new Backoff(this));
            scheduleBufferCheck(getCurrentWaitTimeBetweenBursts());
        } else {
            scheduleBufferCheck();
        }
    }

    private boolean isTransmissionCompleteByRadio() {
        try {
            Integer transmitSeqNumber = getSNMP().getTransmitSeqNumber();
            logger.debug("Got transmittedSeqNum: " + transmitSeqNumber);
            // This is true if the number differs from the baseline taken at the start of the
            // cycle, including when either value is null. It is also true once the timeout has
            // passed.
            if (transmitSeqNumberChanged(transmitSeqNumber) || isTransmissionTimeout()) {
                PerformanceLogger.PerformanceLogger.transmissionCompleted(getSocketId(), transmitSeqNumber);
                return true;
            }
        } catch (IOException e) {
            logger.error("Failed getting the radio transmitted seq num.", e);
        }
        return false;
    }

    private boolean isTransmissionTimeout() {
        long currentTime = SystemTimeProvider.getSystemTime();
        // transmissionTimeout is in seconds and the clock is in milliseconds, so 30 gives 30000
        // ms. The product is an int and overflows above 2147483 seconds.
        boolean shouldContinue = (currentTime - bufferClearedByRadioTime) > (transmissionTimeout * 1000);
        if (shouldContinue) {
            logger.debug("Spent too long in state: " + WaitForTransmissionComplete.class + " - will continue!");
        }
        return shouldContinue;
    }
    /*** End of ThrottlingState context methods ***/

    public int getEffectiveBandwidth() {
        throw new UnsupportedOperationException("Not implemented, radio throttle cannot deliver effective bandwidth.");
    }

    @Override
    public int estimatedRoundTripTime(int mtuSize, int linkLatency) {
        throw new UnsupportedOperationException("Not implemented, radio throttle cannot deliver round trip time.");
    }

    public void setParticipantCount(int count) {
        // Counts below 2, including zero and negatives, are treated as 2. For example, a minimum
        // of 500 ms with 5 participants gives 2500 ms.
        if (count < 2) {
            count = 2;
        }
        currentWaitTimeBetweenBursts = count * getMinWaitTimeBetweenBursts();
        PerformanceLogger.PerformanceLogger.backoffPeriodChanged(getSocketId(), currentWaitTimeBetweenBursts);
    }
}
