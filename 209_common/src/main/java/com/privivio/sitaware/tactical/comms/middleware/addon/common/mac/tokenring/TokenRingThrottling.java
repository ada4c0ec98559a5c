package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.SendingDataCallback;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.mac.tokenring.TokenRingConfig;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.TransmissionStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.ThrottlingStrategy;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Throttling strategy for the token ring. Data is only let through while the algorithm has
 * allowed sending, and up to the limit given by the sending data callback.
 *
 */
public class TokenRingThrottling implements ThrottlingStrategy {

    /**
     * Counters and the limit are reset for each sending window opened by allowSendingStcData.
     */
    private final static Logger logger = LoggerFactory.getLogger(TokenRingThrottling.class);

    private final TransmissionStrategy transmission;
    private final TokenRingConfig config;
    private final Object throttleMonitor = new Object();
    private final Object sendingMutex = new Object();

    private volatile SendingDataCallback sendingDataCallback;
    private volatile int bytesCount;
    private volatile int packetCount;
    private volatile int bytesLimit;
    private volatile boolean isSendingStcData = false;

    /**
     * Creates a new instance
     *
     * @param transmission Transmission strategy
     * @param config TokenRingConfig
     */
   public TokenRingThrottling(TransmissionStrategy transmission, TokenRingConfig config) {
        this.transmission = transmission;
        this.config = config;
    }

    /**
     * Called by the token ring algorithm and allows throttling to accept data from the specified callback
     *
     * @param sendingDataCallback Sending Data Callback
     */
    void allowSendingStcData(SendingDataCallback sendingDataCallback) {
        // The flag lets sendControlMessage queue control messages into the stream instead of
        // sending them at once.
        isSendingStcData = true;
        // A callback that is still set means the previous window was never closed by
        // waitForAvailableBandwidth. It is flushed and reported as NO_MORE_DATA before the new
        // callback replaces it.
        if (this.sendingDataCallback != null) {
            logger.warn("Allow Sending Data was called at least twice without wait for available bandwidth. " +
                    "Make sure to empty buffer.");
            try {
                sendStream(false);
            } catch (IOException e) {
                logger.error("An error occurred while trying to send stream.", e);
            }
        }
        this.sendingDataCallback = sendingDataCallback;
        // Reset counts
        bytesCount = 0;
        packetCount = 0;
        bytesLimit = sendingDataCallback.getMaximumBytesToTransmit();
        logger.debug("Allowing a maximum of '" + bytesLimit + "' to be transmitted");

        // notify wakes a single thread blocked in waitForAvailableBandwidth, so only one sender
        // resumes per window.
        synchronized (throttleMonitor) {
            throttleMonitor.notify();
        }

    }

    @Override
    public void waitForAvailableBandwidth(boolean hasMoreData) throws IOException {
        logger.debug("waitForAvailableBandwidth() has more data: " + hasMoreData);
        synchronized (throttleMonitor) {
            if (sendingDataCallback != null) {
                if (hasMoreData && !limitReached()) {
                    // Still has stuff to send, so continue before waiting for the monitor
                    logger.debug("Still has stuff to send - continue transmission");
                    return;
                } else {
                    logger.debug("does not have more data or limit is reached");
                    sendStream(hasMoreData);
                }
            }
            try {
                logger.debug("Will wait for throttle monitor");
                throttleMonitor.wait();
            } catch (InterruptedException ie) {
                throw new IOException("Thread interrupted while waiting for available bandwidth.", ie);
            }
        }
    }

    /**
     * These totals drive limitReached and are reported to the callback in doneSendingData.
     */
    @Override
    public void datagramSubmittedForTransfer(int amountOfBytes) throws IOException {
        // Increment packet count
        packetCount++;
        // Increment bytes transmitted
        bytesCount += amountOfBytes;
    }

    @Override
    public int getEffectiveBandwidth() {
        // The MTU is shared across the largest ring. For example, an MTU of 1500 with 10 nodes
        // gives 150. This is integer division, so a configured maximum of 0 nodes throws
        // ArithmeticException.
        return transmission.getMtuSize() / config.getMaxNumberOfNodesInRing();
    }

    @Override
    public int estimatedRoundTripTime(int mtuSize, int linkLatency) {
        // Both arguments are ignored. The configured seconds become milliseconds, so 5 gives 5000.
        return config.getMtrtInSeconds() * 1000;
    }

    /**
     * Interface method implementation. Does nothing.
     */
    public void dispose() {
    }

    /**
     * Sends the buffered data and signals back to the algorithm that sending is done,
     * either because the limit was reached or because there is no more data.
     *
     * @param hasMoreData has more data
     * @throws IOException
     */
    @SuppressWarnings("javadoc")
    private void sendStream(boolean hasMoreData) throws IOException {
        logger.debug("sendStream - hasMoreData: "+hasMoreData);
        // This takes the same mutex as sendControlMessage, so no control message can be queued
        // between the flush and the flag reset.
        synchronized (sendingMutex) {
            try {
                // No datagram is passed, so this pushes out only what was already submitted
                // without sending.
                transmission.submitBySending(null, null);
            } finally {
                // This runs in finally: even if the flush throws, the flag is cleared and the
                // algorithm is told the window ended. The callback is cleared, so the next wait
                // blocks.
                isSendingStcData = false;
                if (sendingDataCallback != null) {
                    // hasMoreData true means the window was cut short by the limit rather than by
                    // running out of data.
                    sendingDataCallback.doneSendingData(
                            hasMoreData ? SendingDataCallback.ReasonToStop.LIMIT_REACHED : SendingDataCallback.ReasonToStop.NO_MORE_DATA,
                            bytesCount, packetCount);
                }
                sendingDataCallback = null;
            }
        }
    }

    /**
     * @return true if there is not enough room (in this "window") for sending this packet.
     */
    private boolean limitReached() {
        // This reserves a full MTU for the next packet. With bytesLimit 4000, MTU 1500 and
        // bytesCount 2600: 2600 + 1500 = 4100 > 4000, so the limit counts as reached even if the
        // next packet is smaller.
        return bytesCount + transmission.getMtuSize() > bytesLimit;
    }

    /**
     * If data is currently being sent as a stream, the message is simply added to the buffer for sending.
     * Otherwise it is sent directly.
     * @param controlMessage The model
     * @param message The message
     */
    public void sendControlMessage(ControlMessage controlMessage, ByteBuffer message) {
        synchronized (sendingMutex) {
            try {
                logger.debug(controlMessage.getSourceAddress() + " - Sending ControlMsg: " + controlMessage.toString());
                Datagram msg = new Datagram(controlMessage.getDestinationAddress(), message);
                // During an open window in stream mode, the message goes into the buffer and
                // leaves with the stream. Otherwise it is sent at once. Failures are logged, not
                // thrown.
                if (isSendingStcData && config.getSendAsStream()) {
                    transmission.submitWithoutSending(msg);
                } else {
                    transmission.submitBySending(msg, null);
                }
            } catch (IOException e) {
                logger.error("Could not send data through transmission", e);
            }
        }
    }
}
