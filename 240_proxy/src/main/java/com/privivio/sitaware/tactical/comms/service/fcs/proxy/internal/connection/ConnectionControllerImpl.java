/*
 * Tracks the TCP link to FCS through three states, driven by a ConnectionChecker task that the
 * constructor schedules. While disconnected, the task connects and sends the connect message; an
 * AckConnect from FCS then moves the link to connected, where each run sends a heartbeat. The link
 * drops once more than maxErrorLoopCount runs pass without a received message. Inbound handshake
 * and data messages arrive through the receive methods, which advance the state or refresh the
 * receive counter, while parse and FCS errors become StatusEvents for the registered listeners.
 * State changes run under stateGuard, and listener fan-out runs under the listener list's own
 * lock.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.connection;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.ErrorReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.TcpConnectionStatus;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory.JsonMessageFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsErrorMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsHandshakeMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessageWriter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsSystemInfo;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsInuDataMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.status.ConnectInfo;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.status.StatusEvent;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.status.StatusEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class handles the connection status towards FCS.
 * <p>
 * Implements:
 * <ul>
 * <li> Periodically connects to FCS and sends the Connect message while disconnected.
 * <li> Starts sending heartbeat messages to FCS upon receiving the Connect Acknowledge
 * message from FCS.
 * <li> Upon missing acknowledge responses from FCS disconnects and reconnects to FCS.
 * </ul>
 * <p>
 * This class also implements an {@link #addConnectionStatusEventListener API} that allows interested
 * parties to be notified by FCS communication status changes.
 */
public class ConnectionControllerImpl implements ConnectionController, TcpConnectionStatus, ErrorReporter, StoppableService {

    private static final Logger logger = LoggerFactory.getLogger(ConnectionControllerImpl.class);

    /**
     * lookForType returns text shorter than this whole; longer text becomes its first 17
     * characters plus "...", 20 characters in total.
     */
    private static final int MAX_LENGTH_OF_JSON_SNIPPET = 20;
    private static final String SEE_LOG_FILE_FOR_DETAILS = "See log file for details.";
    private static final String SYS_INFO = "SysInfo";

    private final FcsConnection fcsConnection;
    private final Supplier<String> systemIdSupplier;
    private final ScheduledFuture<?> connectionCheckerFuture;
    private final ArrayList<StatusEventListener> statusEventListeners = new ArrayList<>();

    private static final int DEFAULT_HEART_BEAT_INTERVAL_SECONDS = 5;
    private static final int DEFAULT_HEART_BEAT_START_DELAY_SECONDS = 2;
    private static final int DEFAULT_MAX_ERROR_LOOP_COUNT = 3;
    /**
     * Seconds; ConnectionChecker uses it as the window in which an identical error log line is
     * downgraded to debug.
     */
    private static final int TIME_TO_SUPPRESS_DUPLICATE_ERRORS = 60;

    /**
     * DISCONNECTED becomes PARTIAL once the connect message is sent, and PARTIAL becomes CONNECTED
     * on AckConnect. Any state returns to DISCONNECTED on a receive timeout, a checker exception
     * or disconnected().
     */
    private enum ConnectionState {DISCONNECTED, PARTIAL, CONNECTED}

    /**
     * Volatile so isConnected and receiveNonHandshakeMessage can read it without taking
     * stateGuard.
     */
    private volatile ConnectionState state = ConnectionState.DISCONNECTED;
    private final Object stateGuard = new Object();
    private final int maxErrorLoopCount; // number of check loops without a received message before disconnecting
    /**
     * Incremented once per checker run in every state; loopCount minus loopCountAtLastReceive is
     * the number of runs since the last counted message.
     */
    private volatile int loopCount = 0;
    /**
     * With maxErrorLoopCount 3 and a last receive at loop 10, the link drops on loop 14, because
     * 14 - 10 = 4 > 3.
     */
    private volatile int loopCountAtLastReceive = 0;

    /**
     * Written and read only by ConnectionChecker while it holds stateGuard.
     */
    private long lastMessageToErrorLogTime = 0;
    private String lastMessageToErrorLog = "";
    /**
     * Set by createConnectMessage on each connect attempt and read when FCS reports an ICD version
     * mismatch.
     */
    private ConnectInfo connectInfoSentToFcs;
    private ConnectInfo connectInfoReceivedFromFcs;

    /**
     * Creates a new {@link ConnectionControllerImpl} with default timing.
     *
     * @param fcsConnection    the {@link FcsConnection} to use
     * @param executorService  the {@link ScheduledExecutorService} that is used for scheduling of connection checks
     * @param systemIdSupplier supplies the system identifier sent to FCS
     */
    public ConnectionControllerImpl(FcsConnection fcsConnection, ScheduledExecutorService executorService, Supplier<String> systemIdSupplier) {
        // Uses a 2-second start delay, 5-second interval and 3-loop limit.
        this(fcsConnection, executorService, systemIdSupplier, DEFAULT_HEART_BEAT_START_DELAY_SECONDS, DEFAULT_HEART_BEAT_INTERVAL_SECONDS, DEFAULT_MAX_ERROR_LOOP_COUNT);
    }

    /**
     * Creates a new {@link ConnectionControllerImpl}.
     *
     * @param fcsConnection        the {@link FcsConnection} to use
     * @param executorService      the {@link ScheduledExecutorService} that is used for scheduling of connection checks
     * @param systemIdSupplier     supplies the system identifier sent to FCS
     * @param startDelaySeconds    delay before first heartbeat to FCS.
     * @param heartbeatIntervalSec interval in seconds between heartbeats to FCS
     * @param maxErrorLoopCount    number of check loops without a received message before disconnecting
     */
    public ConnectionControllerImpl(FcsConnection fcsConnection, ScheduledExecutorService executorService, Supplier<String> systemIdSupplier,
                                    Integer startDelaySeconds, Integer heartbeatIntervalSec, Integer maxErrorLoopCount) {
        this.fcsConnection = fcsConnection;
        this.systemIdSupplier = systemIdSupplier;

        // Each null argument falls back to its default on its own, so a caller can override just
        // one value.
        long longStartDelaySeconds = (startDelaySeconds != null ? startDelaySeconds : DEFAULT_HEART_BEAT_START_DELAY_SECONDS);
        long longHeartbeatIntervalSec = (heartbeatIntervalSec != null ? heartbeatIntervalSec : DEFAULT_HEART_BEAT_INTERVAL_SECONDS);
        this.maxErrorLoopCount = maxErrorLoopCount != null ? maxErrorLoopCount : DEFAULT_MAX_ERROR_LOOP_COUNT;

        // The checker starts after the start delay even if no listener has been added yet. With
        // fixed delay, each run begins one interval after the previous run ends, and the future is
        // kept so stopService can cancel it.
        connectionCheckerFuture = executorService.scheduleWithFixedDelay(new ConnectionChecker(TIME_TO_SUPPRESS_DUPLICATE_ERRORS),
                longStartDelaySeconds, longHeartbeatIntervalSec, TimeUnit.SECONDS);
    }

    @Override
    public void disconnected(String reason) {
        // Holding stateGuard keeps this from interleaving with a checker run. Setting DISCONNECTED
        // makes the next run reconnect.
        synchronized (stateGuard) {
            fcsConnection.disconnect();

            notifyDisconnected(reason);

            state = ConnectionState.DISCONNECTED;
        }
    }

    @Override
    public void reportError(boolean errorOriginIsFcs, String type, String errorDescription) {
        // Stamps the event with the current time and hands it to every listener; nothing is logged
        // here.
        notifyStatusEvent(new StatusEvent(errorOriginIsFcs, SystemTimeProvider.getTime(), type, errorDescription, true));
    }

    public void notifyDisconnected(String reason){
        // Listeners are called while the list lock is held, so an addConnectionStatusEventListener
        // call waits until the fan-out ends.
        synchronized (statusEventListeners){
            statusEventListeners.forEach(statusEventListener -> {
                statusEventListener.disconnect(reason);
            });
        }
    }

    public void notifyStatusEvent(StatusEvent statusEvent){
        synchronized (statusEventListeners){
            statusEventListeners.forEach(statusEventListener -> {
                statusEventListener.statusEvent(statusEvent);
            });
        }
    }

    // Sequence methods --------------------------------------------------------------------------
    void ackConnectReported(FcsHandshakeMessage fcsHandshakeMessage) {
        synchronized (stateGuard) {
            // Built from FCS's system info on every AckConnect, whatever the state.
            ConnectInfo connectInfo = new ConnectInfo(fcsHandshakeMessage.getSystemInfo().getIcdVersion(), fcsHandshakeMessage.getSystemInfo().getSystemName(),
                    fcsHandshakeMessage.getSystemInfo().getSystemVersion(), fcsHandshakeMessage.getSystemInfo().getSystemIdentifier());
            // Only PARTIAL moves to CONNECTED and notifies listeners; an AckConnect in another
            // state just replaces connectInfoReceivedFromFcs. Resetting the counter starts the
            // heartbeat timeout window at this loop.
            if (state == ConnectionState.PARTIAL) {
                loopCountAtLastReceive = loopCount;
                state = ConnectionState.CONNECTED;
                notifyConnected(connectInfo);

            }
            connectInfoReceivedFromFcs = connectInfo;
        }
    }

    private void notifyConnected(ConnectInfo connectInfo) {
        synchronized (statusEventListeners){
            statusEventListeners.forEach(statusEventListener -> {
                statusEventListener.connected(connectInfo);
            });
        }
    }

    /**
     * Records FCS's info and reports the version mismatch without changing state. In PARTIAL, the
     * checker then times out and reconnects. connectInfoSentToFcs was set by createConnectMessage
     * before the connect message went out.
     */
    void notAckConnectReported(FcsHandshakeMessage fcsHandshakeMessage) {
        synchronized (stateGuard) {
            connectInfoReceivedFromFcs = new ConnectInfo(fcsHandshakeMessage.getSystemInfo().getIcdVersion(), fcsHandshakeMessage.getSystemInfo().getSystemName(),
                    fcsHandshakeMessage.getSystemInfo().getSystemVersion(), fcsHandshakeMessage.getSystemInfo().getSystemIdentifier());
            reportError(true, "FCS ICD Version differs", "BMS: " + connectInfoSentToFcs.getIcdVersion() + " / FCS: " + connectInfoReceivedFromFcs.getIcdVersion());
        }
    }

    /**
     * Reports FCS's own error text; the state is left unchanged.
     */
    void otherErrorReported(FcsHandshakeMessage fcsHandshakeMessage) {
        synchronized (stateGuard) {
            reportError(true, "Other Error Reported", fcsHandshakeMessage.getErrorText());
        }
    }

    /**
     * Listeners hear every heartbeat ack, but only in CONNECTED does it extend the timeout; in
     * PARTIAL, only AckConnect counts.
     */
    void ackHeartbeatReported() {
        synchronized (stateGuard) {
            notifyHeartbeat();
            if (state == ConnectionState.CONNECTED) loopCountAtLastReceive = loopCount;
        }
    }

    private void notifyHeartbeat() {
        synchronized (statusEventListeners){
            statusEventListeners.forEach(statusEventListener -> {
                statusEventListener.heartbeatReceived(SystemTimeProvider.getTime());
            });
        }
    }

    @Override
    public void receiveHandshakeMessage(FcsHandshakeMessage handshakeMessage){
        // Commands without a case here are ignored.
        switch (handshakeMessage.getCommand()) {
            case AckConnect:
                ackConnectReported(handshakeMessage);
                break;
            case AckHeartbeat:
                ackHeartbeatReported();
                break;
            case ErrorICDVersion:
                notAckConnectReported(handshakeMessage);
                break;
            case ErrorOther:
                otherErrorReported(handshakeMessage);
                break;
        }
    }

    @Override
    public void receiveNonHandshakeMessage(FcsMessage message) {
        // Only INU data that carries a position notifies listeners.
        if (message instanceof FcsInuDataMessage && ((FcsInuDataMessage) message).getPosition() != null) {
            notifyInuPositionReceived();

        }
        // In CONNECTED, any non-handshake message refreshes the counter, so data traffic alone
        // keeps the link up. This runs without stateGuard and relies on the volatile fields.
        if (state == ConnectionState.CONNECTED) {
            loopCountAtLastReceive = loopCount;
        }
    }

    public void notifyInuPositionReceived() {
        synchronized (statusEventListeners){
            statusEventListeners.forEach(statusEventListener -> {
                statusEventListener.inuPositionReceived(SystemTimeProvider.getTime());
            });
        }
    }

    @Override
    public void reportIllegalContent(byte[] json, String message) {
        // The full parser message goes only to the log; listeners get the type or a short snippet
        // of the JSON.
        logger.warn("Message parsed but with error: " + message);
        reportError(true, ("Message parsed but with error: " + lookForType(json)), SEE_LOG_FILE_FOR_DETAILS);
    }

    @Override
    public void reportIllegalJson(byte[] json, String message) {
        logger.warn("Message could not be parsed: " + message);
        reportError(true, "Message could not be parsed: " + lookForType(json), SEE_LOG_FILE_FOR_DETAILS);
    }

    private String lookForType(byte[] json) {
        // Decodes with the platform default charset.
        String jsonAsString = new String(json);
        // For {"type":"Ping"}, splitting on quotes gives {, type, :, Ping, } so index 3 is the
        // type value. The type is found only when "type" is the first key.
        String[] splits = jsonAsString.split("\"");
        if (splits.length < 4 || !splits[1].equals("type")) {
            // A 30-character body without a leading type key is reported as its first 17
            // characters plus "...".
            return (jsonAsString.length() < MAX_LENGTH_OF_JSON_SNIPPET ? jsonAsString : (jsonAsString.substring(0, MAX_LENGTH_OF_JSON_SNIPPET - 3) + "..."));
        } else {
            return splits[3];
        }
    }

    @Override
    public void reportErrorReceived(FcsErrorMessage error) {
        // Each case reports with origin flag false and also logs a warning; error types without a
        // case are ignored.
        switch (error.getErrorType()) {
            case ConnectionNotEstablished:
                reportError(false, "CoFcsnnection not established before message was sent to FCS:", error.getDescription());
                logger.warn("Connection not established before message was sent to Fcs: " + error.getDescription());

                break;
            case InvalidMessageContent:
                reportError(false, "Message sent to FCS was invalid:", error.getDescription());
                logger.warn("Message sent to Fcs was invalid: " + error.getDescription());

                break;
            case UnrecoverableError:
                reportError(false, "FCS had an unrecoverable error:", error.getDescription());
                logger.warn("Fcs had an unrecoverable error: " + error.getDescription());
                break;
            case UnexpectedMessage:
                reportError(false, "Message sent to FCS was unexpected:", error.getDescription());
                logger.warn("Message sent to FCS was unexpected: " + error.getDescription());
                break;
        }
    }

    @Override
    public boolean isConnected() {
        return (state == ConnectionState.CONNECTED);
    }

    // -------------------------------------------------------------------------------------------

    @Override
    public void stopService() {
        logger.info("stopped");
        // cancel(true) may interrupt a running check. The disconnect then waits on stateGuard
        // until that run leaves the lock, and it changes neither state nor listeners.
        if (connectionCheckerFuture != null && !connectionCheckerFuture.isDone()) {
            connectionCheckerFuture.cancel(true);
        }
        synchronized (stateGuard) {
            fcsConnection.disconnect();
        }
    }

    /**
     * The task used to handle the connection status.
     */
    private class ConnectionChecker implements Runnable {
        /**
         * Seconds, passed to every logErrorSuppressDuplicates call.
         */
        private final int timeToSuppressDuplicateErrors;

        private ConnectionChecker(int timeToSuppressDuplicateErrors) {
            this.timeToSuppressDuplicateErrors = timeToSuppressDuplicateErrors;
        }

        private void logErrorSuppressDuplicates(String message, int repeatEverySeconds) {
            long now = SystemTimeProvider.getTime();
            // Only an exact repeat inside the window is suppressed. With a 60-second window, a
            // message logged at t=0 goes to debug at t=30 s and is logged again at t=60 s, since
            // 60000 - 0 < 60000 is false. A different message is logged at once and restarts the
            // window.
            if (message.equals(lastMessageToErrorLog) && now - lastMessageToErrorLogTime < repeatEverySeconds * 1000) {
                logger.debug("Suppressed: " + message);
            } else {
                logger.error(message);
                lastMessageToErrorLog = message;
                lastMessageToErrorLogTime = now;
            }
        }

        private FcsMessageWriter createConnectMessage(){
            try {
                // The system id is read again here; run has already checked that it was non-null.
                FcsSystemInfo fcsSystemInfo = new FcsSystemInfo(SYS_INFO, "1.0", "SitaWare", "1.0", systemIdSupplier.get());
                // Recorded before the message is generated so an ICD mismatch report can quote the
                // version that was sent.
                connectInfoSentToFcs = new ConnectInfo(fcsSystemInfo.getIcdVersion(), fcsSystemInfo.getSystemName(),fcsSystemInfo.getSystemVersion(), fcsSystemInfo.getSystemIdentifier());

                return JsonMessageFactory.generateConnectMessage(fcsSystemInfo);
            } catch (IOException e) {
                logger.error("Generation of connect message failed", e);
                // Null is passed straight to send by run.
                return null;
            }
        }

        private FcsMessageWriter createHeartbeatMessage(){
            try {
                return JsonMessageFactory.generateHeartbeatMessage();
            } catch (IOException e) {
                logger.error("Generation of heartbeat message failed", e);
                return null;
            }
        }

        @Override
        public void run() {
            // The whole run holds stateGuard, so handshake callbacks and disconnected() see each
            // state transition complete.
            synchronized (stateGuard) {
                try {

                    loopCount++;
                    logger.debug("ConnectionChecker loop. Initial state = {}. loopCount = {}",
                            state, loopCount);

                    switch (state) {
                        case DISCONNECTED:
                            // Stays DISCONNECTED, logging at most once per window, until the time
                            // provider is reliable and a system id exists.
                            if (!SystemTimeProvider.isReliable() || systemIdSupplier.get() == null) { //No connection is made until the system time provider is reliable AND the system id is known
                                logErrorSuppressDuplicates("Time provider is not reliable or system id not known. Stays disconnected", timeToSuppressDuplicateErrors);
                                return;
                            }

                            // Drops any leftover connection before opening a new one.
                            fcsConnection.disconnect();
                            try {
                                fcsConnection.connect();
                                fcsConnection.send(createConnectMessage());
                                // The state and counter change only if connect and send both
                                // return without an IOException. Otherwise the state stays
                                // DISCONNECTED and the next run retries.
                                state = ConnectionState.PARTIAL;
                                loopCountAtLastReceive = loopCount;
                            } catch (IOException e) {
                                logErrorSuppressDuplicates("Failed to connect to FCS: " + e.getMessage(), timeToSuppressDuplicateErrors);
                                logger.debug("ConnectionChecker exit in state = {} after FCS connection failure", state);
                            }
                            break;
                        case PARTIAL:
                            // After entering PARTIAL at loop 5 with a limit of 3, a missing
                            // AckConnect causes a disconnect on loop 9. Unlike the heartbeat case,
                            // no error event reaches listeners.
                            if (loopCount - loopCountAtLastReceive > maxErrorLoopCount) {
                                logErrorSuppressDuplicates("Failed to get connect acknowledge from FCS.", timeToSuppressDuplicateErrors);
                                fcsConnection.disconnect();
                                state = ConnectionState.DISCONNECTED;
                            }
                            break;
                        case CONNECTED:
                            // The heartbeat goes out first, and the timeout is checked only if
                            // something was actually sent.
                            if (fcsConnection.sendNoWait(createHeartbeatMessage())) {
                                if (loopCount - loopCountAtLastReceive > maxErrorLoopCount) {
                                    logErrorSuppressDuplicates("Failed to get heartbeat acknowledge from FCS.", timeToSuppressDuplicateErrors);
                                    fcsConnection.disconnect();
                                    reportError(true, "Handshake", "failed to get heartbeat acknowledge from FCS");
                                    state = ConnectionState.DISCONNECTED;
                                }
                            } else {
                                // When sendNoWait sends nothing, the counter is reset, so a
                                // stalled send is not counted as missed acknowledgements.
                                loopCountAtLastReceive = loopCount;
                                logger.debug("Heartbeat suspended due to wait time to send");
                            }
                            break;
                    }

                } catch (Exception e) {
                    // Catching everything keeps the scheduled task alive, since an exception
                    // escaping run would stop later fixed-delay executions. The connection is not
                    // closed here; the next DISCONNECTED run disconnects before reconnecting.
                    logErrorSuppressDuplicates("ConnectionChecker failed in state " + state + ": " + e, timeToSuppressDuplicateErrors);
                    state = ConnectionState.DISCONNECTED;
                    return;
                }
            }
            // Logged outside the lock; the catch path returns before reaching it.
            logger.debug("ConnectionChecker exit in state = {}", state);
        }
    }

    @Override
    public void addConnectionStatusEventListener(StatusEventListener statusEventListener) {
        synchronized (statusEventListeners){
            // A new listener receives only events raised after it is added.
            statusEventListeners.add(statusEventListener);
        }
    }

    @Override
    public ConnectInfo getConnectInfoSentToFcs() {
        // Read without stateGuard, unlike the received info.
        return connectInfoSentToFcs;
    }

    @Override
    public ConnectInfo getConnectInfoReceivedFromFcs() {
        // Taking stateGuard makes this wait for any running check or handshake callback.
        synchronized (stateGuard){
            return connectInfoReceivedFromFcs;
        }
    }
}
