/*
 * Meters outgoing datagrams into bursts for a radio that is polled over SNMP. Senders call
 * datagramSubmittedForTransfer to add bytes to the current cycle and waitForAvailableBandwidth to
 * wait while the state is blocking. Once a burst is full, or the provider runs dry, the buffer
 * listener is told to send and clear, and block() switches state. From then on, a scheduled
 * RadioBufferChecker runs the current state's execute() under the shared lock until a subclass
 * calls unblock(). Sender calls and state checks all hold lock, so counter updates and state
 * changes happen one at a time.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.util.ParticipantCountObserver;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.settings.SnmpRadioConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.PerformanceLogger;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.snmp.RadioSnmp;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.snmp.SnmpFactory;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states.ThrottlingState;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.ThrottlingStrategy;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SnmpThrottlingStrategy<TSnmp extends RadioSnmp, TConfiguration extends SnmpRadioConfiguration>
        implements ThrottlingStrategy, ParticipantCountObserver {
    /**
     * Floor for the buffer polling interval in milliseconds.
     */
    private static final int MIN_BUFFER_CHECK_INTERVAL_MS = 100;

    /**
     * Monitor shared by sending threads and the buffer checker; senders wait on it while blocked.
     */
    protected final Object lock = new Object();
    
    private final int minWaitTimeBetweenBursts;
    
    private final int maxDataToSendInBurst;

    private final int mtuSize;
    
    private final String socketId;
    
    private final int bufferCheckRate;
    
    private ScheduledExecutorService ses;

    private static final Logger logger = LoggerFactory.getLogger(SnmpThrottlingStrategy.class);

    private RadioThrottlingListener bufferListener;

    private final TConfiguration config;
    private final SnmpFactory<TSnmp, TConfiguration> factory;

    private final RadioBufferChecker radioBufferChecker;

    private volatile TSnmp snmp = null;

    /**
     * Last read value of transmitted sequential number.
     */
    private volatile Integer transmitSeqNumber;

    /**
     * Current state.
     */
    private volatile ThrottlingState state;

    /**
     * Bytes counted toward the current burst, each datagram including headerSize; zero marks the
     * start of a new cycle.
     */
    private volatile int bytesSentInCycle = 0;

    /**
     * Start time of the current cycle, used as the base for every logTimeSince measurement.
     */
    private volatile long initialTime;

    private volatile long sendToRadioTime;

    private int headerSize = 0;

    /**
     * Pending buffer check, if any; replaced each time a check is scheduled.
     */
    ScheduledFuture scheduledTask;

    /**
     * SNMP radio throttle constructor.
     * @param config - a Configuration holding input data.
     * @param factory - a Factory for creating a RadioSnmp using the config.
     */
    protected SnmpThrottlingStrategy(TConfiguration config, SnmpFactory<TSnmp, TConfiguration> factory) {
        this.maxDataToSendInBurst = config.getMaxDataInBurst();
        this.minWaitTimeBetweenBursts = config.getMinWaitTimeBeforeBufferFill();
        // A configured rate below the floor is raised to it, e.g. 50 becomes 100, while 250 stays
        // 250.
        this.bufferCheckRate = (config.getBufferCheckRate() >= MIN_BUFFER_CHECK_INTERVAL_MS
                ? config.getBufferCheckRate()
                : MIN_BUFFER_CHECK_INTERVAL_MS);
        this.socketId = config.getSocketId();
        this.mtuSize = config.getMtuSize();
        this.radioBufferChecker = new RadioBufferChecker();
        this.config = config;
        this.factory = factory;
        // getInitialState() is called here, before any subclass constructor body has run, so
        // implementations must not rely on subclass fields.
        this.state = getInitialState();
    }

    private synchronized ScheduledExecutorService getExecutorService() {
        if (ses == null) {
            // Created lazily; because stopExecutorService sets ses to null, a check scheduled
            // after dispose creates a new executor.
            ses = ExecutorServiceFactory.getScheduledExecutorService("PREFIX_RADIO Scheduled Executor", 1);
        }
        return ses;
    }

    private synchronized void stopExecutorService() {
        if (ses != null && !ses.isShutdown() && !ses.isTerminated()) {
            ses.shutdownNow();
        }
        ses = null;
    }


    public void setHeaderSize(int headerSize) {
        this.headerSize = headerSize;
    }

    protected abstract ThrottlingState getInitialState();

    /**
     * Creates the SNMP client on first use. If the factory throws IOException, the error is logged
     * and null is returned, and creation is tried again on the next call.
     */
    protected synchronized TSnmp getSNMP() {
        if (snmp == null) {
            try {
                this.snmp = factory.create(config);
            } catch (IOException e) {
                logger.error("Cannot createUdpMulticast snmp config.", e);
            }
        }
        return snmp;
    }

    public long getSendToRadioTime() {
        return sendToRadioTime;
    }

    /**
     * If not blocked but the provider has no more data and bytes are pending, flushes the partial
     * burst and waits. Being still blocked after a wait only happens when the wait was
     * interrupted, and that is reported as InterruptedIOException.
     */
    public void waitForAvailableBandwidth(boolean hasMoreData) throws IOException {
        synchronized (lock) {
            if (isBlocked()) {
                waitForUnblock();
            } else if (!hasMoreData && bytesSentInCycle > 0) {
                logger.debug("No more data from provider. Blocking.");
                notifyToSendAndClearBuffer();
                waitForUnblock();
            }
            if (isBlocked()) {
                throw new InterruptedIOException("Interrupted while waiting for bandwidth");
            }
        }
    }

    /**
     * The caller must hold lock. The loop re-checks the state after each wake-up, so only
     * unblock's state change plus notifyAll, or an interrupt, ends the wait.
     */
    private void waitForUnblock() {
        try {
            // Releases lock while waiting. An interrupt restores the flag and ends the wait.
            do {
                lock.wait();
            } while (isBlocked());
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    protected boolean isBlocked() {
        return state.isBlockingState();
    }

    /**
     * Keeps a single pending check by cancelling the previous one without interrupting it if it is
     * already running. This method synchronizes on this, not on lock.
     */
    protected synchronized void scheduleBufferCheck(int delayMs) {
        if (scheduledTask != null && !scheduledTask.isDone()) {
            scheduledTask.cancel(false);
            logger.debug("task canceled? " + scheduledTask.isCancelled() + ". delayMs=" + delayMs);
        } else {
            logger.debug("task not canceled! " + (scheduledTask == null) + ". delayMs=" + delayMs);
        }
        scheduledTask = getExecutorService().schedule(radioBufferChecker, delayMs, TimeUnit.MILLISECONDS);
    }

    protected synchronized void scheduleBufferCheck() {
        scheduleBufferCheck(bufferCheckRate);
    }

    /**
     * The first datagram of a cycle records the start time and, where supported, the radio's
     * transmit sequence number, which later tells when the transmission has finished.
     */
    public void datagramSubmittedForTransfer(int amountOfBytes) throws IOException {
        synchronized (lock) {
            if (bytesSentInCycle == 0) {
                TSnmp radioSnmp = getSNMP();
                if (radioSnmp != null && radioSnmp.isTransmitSeqNumberSupported()) {
                    transmitSeqNumber = radioSnmp.getTransmitSeqNumber();
                    if (transmitSeqNumber == null) {
                        logger.error("Could not get transmit seq number from radio");
                    }
                    initialTime = SystemTimeProvider.getSystemTime();
                    logTimeSince("Starting to fill buffer", initialTime, initialTime, transmitSeqNumber);
                } else {
                    initialTime = SystemTimeProvider.getSystemTime();
                    logTimeSince("Starting to fill buffer", initialTime, initialTime);
                }
            }
            // The counter is not reset here; resetBytesSentInCycle does that when the strategy
            // unblocks.
            bytesSentInCycle += amountOfBytes + headerSize;
            logger.debug("Bytes added to buffer: " + amountOfBytes + ", total in cycle: " + bytesSentInCycle);
            // The burst is flushed once there is no longer room for a full MTU plus header. E.g.
            // max 10000, mtu 1500, header 28 gives a limit of 8472, so reaching 8500 bytes
            // triggers the flush.
            if (bytesSentInCycle > (getMaxDataToSendInBurst() - (mtuSize + headerSize))) {
                logger.debug("data for cycle sent. Blocking.");
                notifyToSendAndClearBuffer();
            }
        }
    }

    public void dispose() {
        logger.debug("The radio throttling has been disposed, - probably because socket was closed.");
        // shutdownNow also interrupts a check that is running.
        stopExecutorService();
    }

    /**
     * The listener is notified before block(). If it throws IOException, block() is skipped and
     * the exception reaches the caller.
     */
    private void notifyToSendAndClearBuffer() throws IOException {
        long internalBufferFilledTime = SystemTimeProvider.getSystemTime();
        String bytesString = Integer.toString(bytesSentInCycle);
        logTimeSince("STC Data Collected", internalBufferFilledTime, initialTime, bytesString);

        if (bufferListener != null) {
            bufferListener.onSendAndClearBuffer();
        } else {
            logger.warn("No buffer listener attached");
        }
        sendToRadioTime = SystemTimeProvider.getSystemTime();
        logTimeSince("Data Send to Radio", sendToRadioTime, internalBufferFilledTime, bytesString);
        block();
    }

    protected abstract void block();

    protected abstract void unblock();

    /**
     * Resets the bytes counter.
     */
    protected void resetBytesSentInCycle() {
        this.bytesSentInCycle = 0;
    }

    protected String getSocketId() {
        return socketId;
    }

    /**
     * Treats a missing stored number as changed. E.g. stored 7 and read 7 gives false, while read
     * 8 or read null gives true.
     */
    protected boolean transmitSeqNumberChanged(Integer transmitSeqNumber) {
        return this.transmitSeqNumber == null || !this.transmitSeqNumber.equals(transmitSeqNumber);
    }

    /**
     * @return maximum number of bytes to send per burst.
     */
    public int getMaxDataToSendInBurst() {
        return maxDataToSendInBurst;
    }

    /**
     * @return the current minimal wait time between bursts.
     */
    public int getMinWaitTimeBetweenBursts() {
        return minWaitTimeBetweenBursts;
    }

    public void setBufferListener(RadioThrottlingListener throttlingListener) {
        this.bufferListener = throttlingListener;
    }


    public void setState(ThrottlingState state) {
        logger.debug("State is: " + state.toString());
        this.state = state;
    }

    public ThrottlingState getState() {
        return this.state;
    }

    /**
     * Logs elapsed time since the cycle start and since the given earlier event.
     */
    protected void logTimeSince(String event, long current, long previous, Object... args) {
        PerformanceLogger.PerformanceLogger.timesince(socketId, event, getTimeSinceInitial(current),
                                            getDeltaTime(previous, current), args);
    }

    private long getTimeSinceInitial(long timestamp) {
        return getDeltaTime(initialTime, timestamp);
    }

    private long getDeltaTime(long from, long to) {
        return to - from;
    }


    /**
     * Runnable for radio throttle checker.
     */
    private class RadioBufferChecker implements Runnable {
        @Override
        public void run() {
            // Runs under lock so that state transitions never overlap with sender calls. Anything
            // thrown by execute() is logged at debug level and not rethrown.
            synchronized (lock) {
                logger.debug("start executing " + state.getClass().getSimpleName());
                try {
                    state.execute();
                } catch (Throwable e) {
                    logger.debug("Failed Throttling: ", e);
                }
                logger.debug("stop  executing " + state.getClass().getSimpleName());
            }
        }
    }
}
