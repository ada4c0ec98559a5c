/*
 * Runs on its own thread and loops until stopped. Each pass waits for socket bandwidth, takes the
 * next datagram from a SabDatagramQueue, sends it and records timings in a DatagramTimer. Timeouts
 * back off and retry. A rejected execution stops the loop quietly. Any other failure stops the
 * task and reports a DisconnectionMessage to the actor, with a cause chosen by whether a send has
 * already succeeded.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.SocketAccessBrokerConfiguration;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.RejectedExecutionException;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.TimeoutException;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ScaleLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.DisconnectionMessage.DisconnectionCause;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Task that fetches from local data stream and sends to the socket until the
 * task is stopped.
 */
@DontObfuscate
public class SocketSendTask implements Runnable {

    private final static String CLASS_NAME = SocketSendTask.class.getName();
    private final static Logger logger = LoggerFactory.getLogger(CLASS_NAME);

    /**
     * Base sleep for back-off, scaled by speedFactor in backOff.
     */
    private final static int RETRY_DELAY_MS = 200;

    private final Socket3 socket;
    private final SocketAccessBrokerActor actor;
    private final SabDatagramQueue dataCollector;
    private boolean firstAttempt = true;  // Used for setting Disconnection cause
    private boolean awaitBandwidth = true; // Whether to wait for available bandwidth before collecting the next datagram
    /**
     * Volatile because stopSending is called from another thread while run reads it in its loop
     * condition.
     */
    private volatile boolean stopped = false;
    private final boolean reconnectOnFailure;
    private final double speedFactor;
    private final DatagramTimer sendMetrics;

    /**
     * Uses a speed factor of 1.0, so each back-off sleeps the full 200 ms.
     */
    SocketSendTask(SocketAccessBrokerActor actor, Socket3 socket, boolean reconnectOnFailure, SocketAccessBrokerConfiguration configuration) {
        this(actor, socket, reconnectOnFailure, 1.0, configuration);

    }

    public SocketSendTask(SocketAccessBrokerActor actor, Socket3 socket, boolean reconnectOnFailure, double speedFactor, SocketAccessBrokerConfiguration configuration) {
        this.actor = actor;
        this.socket = socket;
        this.reconnectOnFailure = reconnectOnFailure;
        this.speedFactor = speedFactor;
        this.sendMetrics = new DatagramTimer(socket.getSocketId());
        // The queue is built from the same socket and actor and supplies every datagram this task
        // sends; stopSending shuts it down.
        this.dataCollector = new SabDatagramQueue(socket, actor, configuration);
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                // On the pass after a first empty poll, awaitBandwidth is false, so the flag
                // passed here changes whether this pass waits for bandwidth.
                socket.waitForAvailableBandwidth(awaitBandwidth);
                sendMetrics.logTimings();
                // Get the single next datagram to send directly
                TimedDatagram datagram = dataCollector.nextDatagram();
                Datagram payload = null;
                try {
                    sendMetrics.begin(datagram);
                } finally {
                    // The payload is null when the queue returned no datagram; sendDatagram treats
                    // that as an empty poll.
                    payload = datagram != null ? datagram.getDatagram() : null;
                }
                sendMetrics.recordNanoTime();
                sendDatagram(socket, payload);
                sendMetrics.recordWallTime();
            } catch (TimeoutException te) {
                logger.info("SAB Collect Data timed out. Retrying in '{}' ms.", RETRY_DELAY_MS);
                backOff();
            } catch (RejectedExecutionException rex) {
                stopSending();
            } catch (Exception anyOtherException) {
                // Reports the failure only once, because handleSendFailure sets stopped first.
                handleSendFailure(anyOtherException, reconnectOnFailure);
                if (TimedDatagram.flowFlag != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Stop sending data on the associated socket.
     */
    @DontObfuscate
    void stopSending() {
        stopped = true;
        dataCollector.shutdown();
    }

    /**
     * Does nothing if the task is already stopped, so a stop requested elsewhere is not reported
     * as a failure. Cause choice: once any send has succeeded it is FailedSend; before the first
     * send it is FailedReconnect when reconnectOnFailure is true, otherwise FailedConnect.
     */
    private void handleSendFailure(Throwable ex, boolean reconnectOnFailure) {
        if (!stopped) {
            stopSending();
            DisconnectionMessage disconnectionMessage = new DisconnectionMessage();
            if (!firstAttempt) {
                // A datagram has been sent before, so sending failed.
                disconnectionMessage.setDisconnectionCause(DisconnectionCause.FailedSend);
            } else if (reconnectOnFailure) {
                disconnectionMessage.setDisconnectionCause(DisconnectionCause.FailedReconnect);
            } else {
                disconnectionMessage.setDisconnectionCause(DisconnectionCause.FailedConnect);
            }
            disconnectionMessage.setError(ex);
            notifyDisconnected(disconnectionMessage);
        }
    }

    /**
     * A sent datagram resets awaitBandwidth and clears firstAttempt. For empty polls, the first
     * clears awaitBandwidth so the next pass skips the bandwidth wait; a second empty poll in a
     * row sleeps via backOff. IOException reaches run and is handled as a send failure.
     */
    private void sendDatagram(Socket3 socket, Datagram datagram) throws IOException {
        try {
            if (datagram != null) {
                ScaleLogger.logText(socket.getSocketId(), datagram.getPayload().limit());
                socket.send(datagram);
                awaitBandwidth = true;
                firstAttempt = false;
            } else {
                if (awaitBandwidth) {
                    awaitBandwidth = false;
                } else {
                    backOff();
                }
            }
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * Sleeps RETRY_DELAY_MS divided by speedFactor. Example: speedFactor 2.0 gives 100 ms. An
     * interrupt ends the sleep early and the loop carries on.
     */
    private void backOff() {
        try {
            Thread.sleep((long) (RETRY_DELAY_MS / speedFactor));
        } catch (InterruptedException ex) {
            // Ignore
        }
    }

    /**
     * An IllegalStateException from the actor while it is closing is swallowed, so reporting never
     * throws out of the send loop.
     */
    private void notifyDisconnected(DisconnectionMessage disconnectionMessage) {
        try {
            this.actor.setDisconnected(disconnectionMessage);
        } catch (IllegalStateException ix) {
            // Ignore - closing 
        }
    }
}
