/*
 * Manages one socket's life: opening it through the factory, starting send and receive tasks on
 * the SocketTaskScheduler, closing it, and retrying after failures. The scheduler's repeating
 * connect job drives connect(), which cancels that job once a socket opens. onDisconnected starts
 * the job again 10 s after a drop, as long as reconnection is enabled. The reconnecting flag
 * carries over between these calls and decides whether a failure is logged as a first connect
 * (warn) or as a retry (debug). updateReceptionState turns a caller-supplied last-receive time
 * into a ReceptionTimeout state without closing the socket.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.SocketAccessBrokerConfiguration;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ConnectionState;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles socket lifecycle and connectivity monitoring.
 * Not thread-safe.
 */
class SocketConnection {
    static final Logger log = LoggerFactory.getLogger(SocketAccessBroker.class);

    /**
     * Delay before the first retry after a drop; the scheduler repeats attempts every 10000 ms
     * after that.
     */
    private static final int RECONNECT_INTERVAL_MS = 10000; // 10 seconds
    /**
     * Grace period after connecting before a reception timeout is logged; the returned state does
     * not wait for it.
     */
    private static final int RECEPTION_TIMEOUT_MS = 30000; // 30 seconds

    private final long receiveTimeoutMs;
    private final SocketFactory5 socketFactory;
    private final SocketConfiguration2 socketConfiguration;
    private final SocketTaskScheduler taskScheduler;
    private final SocketAccessBrokerConfiguration brokerConfiguration;
        
    // State
    private boolean reconnectEnabled = true;
    /**
     * Set after any failed open or drop and cleared on a successful connect, so later failures are
     * reported as failed reconnects.
     */
    private boolean reconnecting = false;
    private ConnectionState connectionState = ConnectionState.Disconnected;
    private Socket3 socket;
    /**
     * Records that the timeout has already been logged, so the message appears once per silent
     * period and recovery is logged once.
     */
    private boolean receptionTimedOut = false;
    /**
     * Time the socket was last opened, reset to 0 by disconnect; updateReceptionState measures the
     * log grace period from this value, not from received data.
     */
    private long lastReceivedTime = 0;

    SocketConnection(SocketFactory5 socketFactory,
                     SocketConfiguration2 socketConfiguration,
                     SocketAccessBrokerConfiguration brokerConfiguration) {
        this.socketFactory = socketFactory;
        this.socketConfiguration = socketConfiguration;
        this.receiveTimeoutMs = brokerConfiguration.getReceiveTimeoutMs();
        // socketConfiguration is assigned above because getSocketId reads it to name the
        // scheduler's executors.
        this.taskScheduler = new SocketTaskScheduler(getSocketId());
        this.brokerConfiguration = brokerConfiguration;
    }

    SocketConnection(SocketFactory5 socketFactory,
                     SocketConfiguration2 socketConfiguration,
                     SocketAccessBrokerConfiguration brokerConfiguration,
                     SocketTaskScheduler taskScheduler) {
        this.receiveTimeoutMs = brokerConfiguration.getReceiveTimeoutMs();
        this.socketFactory = socketFactory;
        this.socketConfiguration = socketConfiguration;
        this.taskScheduler = taskScheduler;
        this.brokerConfiguration = brokerConfiguration;
    }

    boolean isReconnecting() {
        return reconnecting;
    }

    boolean isReconnectEnabled() {
        return reconnectEnabled;
    }

    /**
     * Must be called before enableReconnection, connect or onDisconnected schedules work, because
     * the scheduler throws IllegalStateException while no actor is set.
     */
    public void setActor(SocketAccessBrokerActor actor) {
        taskScheduler.setActor(actor);
    }

    /**
     * Starts the repeating connect job with no initial delay; if a job is already active the
     * scheduler keeps it.
     */
    void enableReconnection() {
        reconnectEnabled = true;
        taskScheduler.scheduleConnect(0);
    }

    /** Attempts to connect the socket. */
    Socket3 connect() {
        // Without reconnection enabled the current socket is returned unchanged
        if(!reconnectEnabled) {
            return socket;
        }

        // Do not connect if it's already connected
        if(connectionState != ConnectionState.Disconnected) {
            // This null means nothing was done, unlike the null from a failed open, which also
            // sets reconnecting.
            return null;
        }

        // Attempt to open the socket and start the send/receive tasks
        socket = openSocket();
        if(socket != null) {
            lastReceivedTime = SystemTimeProvider.getSystemTime();

            if(reconnecting) {
                log.info("Socket: {} connected.", socket.getSocketId());
            } else {
                log.debug("Socket: {} connected.", socket.getSocketId());
            }

            // Stops the repeating connect job; any later firing returns null because the state
            // below is no longer Disconnected.
            taskScheduler.cancelConnect();
            connectionState = ConnectionState.Connected;
            reconnecting = false;
            taskScheduler.startTasks(socket, false, brokerConfiguration);
        } else {
            reconnecting = true;
        }
        return socket;
    }

    /**
     * Attempts to open the connection.
     * @return null if the socket failed to open.
     */
    private Socket3 openSocket() {
        // The cause is chosen from reconnecting before trying, so an IOException and an MTU
        // rejection are reported under the same cause.
        DisconnectionMessage message = new DisconnectionMessage();

        if(reconnecting) {
            message.setDisconnectionCause(DisconnectionMessage.DisconnectionCause.FailedReconnect);
        } else {
            message.setDisconnectionCause(DisconnectionMessage.DisconnectionCause.FailedConnect);
        }

        try {
            Socket3 newSocket = socketFactory.createSocket(socketConfiguration);
            // Sockets with an MTU under 128 bytes are rejected: one that reports 100 gets an
            // IllegalArgumentException recorded, is closed, and null is returned.
            if (newSocket.getMtuSize() < 128) {
                message.setError(new IllegalArgumentException("Socket MTU size '" +
                        newSocket.getMtuSize() + "' was below the smallest supported MTU size '"
                        + 128 + "'"));
                newSocket.close();
                logDisconnection(message);
            } else {
                return newSocket;
            }
        } catch (IOException ex) {
            message.setError(ex);
            logDisconnection(message);
        }
        return null;
    }

    Socket3 getSocket() {
        return socket;
    }

    /**
     * Cancels the connect job and disables reconnection so that onDisconnected will not schedule
     * it again, then closes the socket and tasks; enableReconnection reverses this.
     */
    void disconnect() {
        taskScheduler.cancelConnect();
        reconnectEnabled = false;
        log.debug("SocketId: {} disconnected.", getSocketId());
        lastReceivedTime = 0;
        closeSocket();
    }

    /**
     * Every report is logged, but a connection already in Disconnected is left alone, so duplicate
     * reports neither close twice nor schedule twice.
     */
    void onDisconnected(DisconnectionMessage disconnection) {
        logDisconnection(disconnection);

        if(connectionState == ConnectionState.Disconnected) {
            return;
        }

        reconnecting = true;
        closeSocket();

        if(!reconnectEnabled) {
            return;
        }

        // First retry after 10 s, then every 10 s until connect succeeds and cancels the job.
        taskScheduler.scheduleConnect(RECONNECT_INTERVAL_MS);
    }

    private void closeSocket() {
        // Tasks are asked to stop before the socket is closed under them; their futures are then
        // cancelled with interruption.
        taskScheduler.requestStop();
        if(socket != null && !socket.isClosed()) {
            socket.close();
            // The reference is cleared only when the socket was still open; a socket that is
            // already closed stays referenced.
            socket = null;
        }
        taskScheduler.cancelTasks();

        connectionState = ConnectionState.Disconnected;
    }

    /**
     * Checks if the reception timeout has expired and updates the receptionTimedOut state if necessary
     * @param lastReceivedTime The time the socket last received a message
     * @return the connection state
     */
    ConnectionState updateReceptionState(Long lastReceivedTime) {
        // With receiveTimeoutMs of 5000, a last receive at now - 6000, or null for never, gives
        // ReceptionTimeout while Connected; the log line is written once, and only if more than 30
        // s have passed since connecting.
        if(connectionState == ConnectionState.Connected && isReceptionTimedOut(lastReceivedTime)){
            if(!receptionTimedOut && SystemTimeProvider.getSystemTime() - this.lastReceivedTime > RECEPTION_TIMEOUT_MS){
                StringBuilder logMessage = new StringBuilder();
                logMessage.append("Socket ").append(getSocketId());
                if(lastReceivedTime == null){
                    logMessage.append(" has never received any data.");
                } else {
                    logMessage.append(" has not received any data since ")
                            .append(new SimpleDateFormat("HH:mm:ss").format(new Date(lastReceivedTime)));
                }
                logMessage.append(" - state changed to ConnectionState.ReceptionTimeout");
                log.info(logMessage.toString());
                receptionTimedOut = true;
            }
            return ConnectionState.ReceptionTimeout;
        } else if(receptionTimedOut && log.isInfoEnabled() &&
                connectionState == ConnectionState.Connected && lastReceivedTime != null){
            log.info("Socket {} has received data again at {} - state changed to ConnectionState.Connected",
                    getSocketId(), new SimpleDateFormat("HH:mm:ss").format(new Date(lastReceivedTime)));
        }

        // Reached for every state that has not timed out, including Disconnected, so a new
        // connection starts with the flag cleared.
        receptionTimedOut = false;
        return connectionState;
    }

    /**
     * FailedReconnect is logged at debug to keep repeated retries quiet, and every other cause is
     * a warning. The exception with its stack trace is attached only when debug logging is
     * enabled; otherwise only its message appears, which is empty when there is no error.
     */
    private void logDisconnection(DisconnectionMessage disconnection) {
        String socketInfo = "Socket '" + getSocketId() + "'";
        boolean isFailedConnectRelated = true;
        String errorCauseMessage = "";

        if (disconnection.hasError()) {
            errorCauseMessage = disconnection.getError().getMessage();
        }

        switch (disconnection.getDisconnectionCause()) {
            case FailedConnect:
                socketInfo += " has failed to connect.";
                break;
            case FailedReconnect:
                isFailedConnectRelated = false;
                socketInfo += " has failed a reconnection attempt.";
                break;
            case FailedReceive:
                socketInfo += " has failed while receiving. State: 'Disconnected'.";
                break;
            case FailedSend:
                socketInfo += " has failed while sending. State: 'Disconnected'.";
                break;
        }

        if (log.isDebugEnabled() && disconnection.hasError()) {
            if (isFailedConnectRelated) {
                log.warn(socketInfo + " " + errorCauseMessage, disconnection.getError());
                return;
            }
            log.debug(socketInfo + " " + errorCauseMessage, disconnection.getError());
        } else {
            if (isFailedConnectRelated) {
                log.warn("{}  {}", socketInfo, errorCauseMessage);
                return;
            }
            log.debug("{}  {}", socketInfo, errorCauseMessage);
        }
    }

    /**
     * Closes the socket and tasks, then shuts down both executors and cancels the connect job;
     * after this the executors reject new tasks.
     */
    public void shutdown() {
        closeSocket();
        taskScheduler.shutdown();
    }

    boolean isConnected() {
        return connectionState.equals(ConnectionState.Connected);
    }

    public String getSocketId() {
        return socketConfiguration.getSocketId();
    }

    // Checks whether the socket has timed out
    private boolean isReceptionTimedOut(Long lastReceivedTime) {
        long now = SystemTimeProvider.getSystemTime();

        // The boundary counts as expired: last receive 1000, timeout 5000 and now 6000 give 6000
        // <= 6000, so true.
        if((lastReceivedTime == null) || (lastReceivedTime + receiveTimeoutMs <= now)) {
            return true;
        }

        return false;
    }

    long getLastReceivedTime() {
        return lastReceivedTime;
    }
}
