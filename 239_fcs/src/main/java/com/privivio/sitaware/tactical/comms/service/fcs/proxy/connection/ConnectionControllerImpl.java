/*
 * Keeps the connection state with the FCS in step with what the transport reports and passes the
 * results on to status listeners. The transport calls the FcsMessageListener methods for
 * handshake, data, error and unparsable messages, and calls the ErrorReporter methods on I/O
 * trouble. Each callback updates the shared state, the heartbeat counters and the FCS connect info
 * under lock, and fans events out to listeners under the listeners monitor. A HeartbeatTask is
 * scheduled at construction and runs on the supplied executor until stopService cancels it.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.connection;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.ErrorReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.FcsProxyControl;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsErrorMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsInuDataMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.InuDataMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.status.ConnectInfo;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.status.StatusEvent;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.model.status.StatusListener;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
  Flow description

      BMS-P                              FCS-P

       |----- INU-DATA :connect ----------->|
       |<---- INU-DATA :ack-connect --------|
  ------------------------------------------------

       |----- INU-DATA :heartbeat --------->|
       |<---- INU-DATA :ack-heartbeat ------|
  ------------------------------------------------
          :
          :
          :
       |----- INU-DATA :heartbeat --------->|
       |<---- INU-DATA :ack-heartbeat ------|
  ------------------------------------------------
       |<---------- INU-DATA ---------------|
          :
          :

  When errors occur then an error message or a message indicating
  incorrect message content, will be sent.

       |<------ error ----------------------|
       |<------ invalid ---------------- ---|
          :


  If repeated errors occur, then neither BMS or FCS will attempt
  to reconnect as this could be catastrophic.
 */
public class ConnectionControllerImpl  implements FcsMessageListener, FcsProxyControl, ErrorReporter, StoppableService {
    final static Logger LOG = LoggerFactory.getLogger(ConnectionControllerImpl.class);
    /**
     * Preview limit used by summarize: text of 20 or more characters is cut to 17 characters plus
     * "...".
     */
    private static final int MAX_MESSAGE_PREVIEW_LENGTH = 20;
    private static final String LOG_FILE_HINT = "See log file for details.";
    private static final String SYS_INFO_TAG = "SysInfo";

    final FcsTransport connection;
    final Supplier<String> systemIdSupplier;

    /**
     * Handle of the periodic heartbeat checker, kept so stopService can cancel it.
     */
    private final ScheduledFuture<?> heartbeatFuture;

    /**
     * System status listeners added with addStatusListener method.
     */
    private final ArrayList<StatusListener> listeners = new ArrayList<>();

    /**
     * Interval and start delay are in seconds, because the constructor schedules with
     * TimeUnit.SECONDS.
     */
    private static final int DEFAULT_HEARTBEAT_INTERVAL = 5;
    private static final int DEFAULT_HEARTBEAT_START_DELAY = 2;
    private static final int DEFAULT_MAX_ERROR_LOOP_COUNT = 3;
    private static final int MAX_HEARTBEAT_WAIT = 60;

    /**
     * The shown code moves PARTIAL to CONNECTED only in onConnectAck, and moves any state to
     * DISCONNECTED in onMessage(String).
     */
    enum ConnectionState {
        DISCONNECTED,
        PARTIAL,
        CONNECTED
    }

    /**
     * Volatile so isReady and onMessage(FcsMessage) can read it without taking the lock.
     */
    volatile ConnectionState state = ConnectionState.DISCONNECTED;

    /**
     * Lock for synchronized access to state shared between various threads, i.e. counters.
     * Mainly to synchronize messages from the FcsTransport readerThread and the
     * checkHeartbeat from Executor
     */
    final Object lock = new Object();
    final int maxErrorLoopCount;

    // Heartbeat counters to check for connection timeout loss
    int heartbeatCounter = 0;
    /**
     * Baseline copied from heartbeatCounter on a connect ack, a heartbeat ack, or any message
     * while CONNECTED. It is volatile because onMessage(FcsMessage) writes it without the lock.
     */
    volatile int heartbeatCounterAtConnect = 0;

    long lastMessageTime = 0L;
    String lastMessage = "";

    // Connection info of BMS and of FCS (the latter from the handshake reply).
    ConnectInfo bmsVersion;
    private ConnectInfo fcsVersion;

    /**
     * Uses the defaults: first heartbeat check after 2 seconds, then every 5 seconds, with an
     * error loop count of 3.
     */
    public ConnectionControllerImpl(FcsTransport fcsConnection, ScheduledExecutorService executorService, Supplier<String> systemIdSupplier) {
        this(fcsConnection, executorService, systemIdSupplier, DEFAULT_HEARTBEAT_START_DELAY, DEFAULT_HEARTBEAT_INTERVAL, DEFAULT_MAX_ERROR_LOOP_COUNT);
    }

    public ConnectionControllerImpl(FcsTransport fcsConnection, ScheduledExecutorService executorService, Supplier<String> systemIdSupplier, Integer heartBeatStartDelay, Integer heartBeatInterval, Integer maxErrorLoopCount) {
        connection = fcsConnection;
        this.systemIdSupplier = systemIdSupplier;

        // Each null argument falls back to its default. For example, passing null, 10 and null
        // gives a start delay of 2, an interval of 10 and a count of 3.
        long startDelay = heartBeatStartDelay != null ? heartBeatStartDelay : DEFAULT_HEARTBEAT_START_DELAY;
        long heartbeatInterval = heartBeatInterval != null ? heartBeatInterval : DEFAULT_HEARTBEAT_INTERVAL;
        this.maxErrorLoopCount = maxErrorLoopCount != null ? maxErrorLoopCount : DEFAULT_MAX_ERROR_LOOP_COUNT;

        // Start the heartbeat checker.
        heartbeatFuture = executorService.scheduleWithFixedDelay(
                new HeartbeatTask(this, MAX_HEARTBEAT_WAIT),
                startDelay, heartbeatInterval, TimeUnit.SECONDS);
    }

    @Override
    public void onMessage(String reason) {
        // Called by the transport's receiver loop after a read fails. The transport is stopped
        // first, then listeners are told, then the state is cleared, all while holding the lock so
        // the heartbeat checker cannot see a half-updated state.
        synchronized (lock) {
            connection.disconnect();
            notifyDisconnected(reason);
            state = ConnectionState.DISCONNECTED;
        }
    }

    @Override
    public void onStatus(boolean errorOriginIsFcs, String type, String errorDescription) {

        // Stamps the event with the current system time, so every status report carries the time
        // it was raised.
        notifyStatusEvent(new StatusEvent(
                errorOriginIsFcs, SystemTimeProvider.getTime(),
                type, errorDescription, true));
    }

    public void notifyDisconnected(String reason) {
        // Iterating under the listeners monitor keeps addStatusListener from changing the
        // ArrayList mid-iteration, which would throw ConcurrentModificationException.
        synchronized (listeners) {
            listeners.forEach(statusListener -> statusListener.onDisconnected(reason));
        }
    }

    public void notifyStatusEvent(final StatusEvent statusEvent) {
        synchronized (listeners) {
            listeners.forEach(statusListener -> statusListener.onStatusEvent(statusEvent));
        }
    }

    void onConnectAck(FcsInuDataMessage message) {
        synchronized (lock) {
            ConnectInfo connectInfo = new ConnectInfo(
                    message.getData().getIcdVersion(),
                    message.getData().getSystemId(),
                    message.getData().getSystemName(),
                    message.getData().getSoftwareVersion()
            );

            // Only a PARTIAL state is promoted. An ack that arrives while DISCONNECTED or already
            // CONNECTED still records fcsVersion, but listeners are not notified. Copying the
            // counter resets the timeout baseline at the moment of connection.
            if (state == ConnectionState.PARTIAL) {
                heartbeatCounterAtConnect = heartbeatCounter;
                state = ConnectionState.CONNECTED;
                notifyVersion(connectInfo);
            }
            this.fcsVersion = connectInfo;
        }

    }

    private void notifyVersion(final ConnectInfo connectInfo) {
        synchronized (listeners) {
            listeners.forEach(statusListener -> statusListener.onConnectInfo(connectInfo));
        }
    }

    void onIcdVersionMismatch(FcsInuDataMessage message) {
        synchronized (lock) {
            fcsVersion = new ConnectInfo(
                    message.getData().getIcdVersion(),
                    message.getData().getSystemId(),
                    message.getData().getSystemName(),
                    message.getData().getSoftwareVersion()
            );
            // The status text pairs both ICD versions, in the form "BMS: <bms icd> / FCS: <fcs
            // icd>".
            onStatus(true, "FCS ICD Version differs", "BMS: " + bmsVersion.getIcdVersion() + " / FCS: " + fcsVersion.getIcdVersion());
        }
    }

    void onOtherError(FcsInuDataMessage message) {
        synchronized (lock) {
            onStatus(true, "Other Error Reported", message.getErrorDescription());
        }
    }

    void onHeartbeatAck() {
        synchronized (lock) {
            notifyHeartbeatSent();
            // Listeners hear about every heartbeat ack, but the timeout baseline is refreshed only
            // once the connection is CONNECTED.
            if (state == ConnectionState.CONNECTED) {
                heartbeatCounterAtConnect = heartbeatCounter;
            }
        }
    }

    private void notifyHeartbeatSent() {
        synchronized (listeners) {
            listeners.forEach(statusListener -> statusListener.onHeartbeat(SystemTimeProvider.getTime()));
        }

    }

    @Override
    public void onHandshake(FcsInuDataMessage handshakeMessage) {
        // Commands not listed here, such as a plain heartbeat or connect, are ignored.
        switch (handshakeMessage.getCommand()) {
            case AckConnect:
                onConnectAck(handshakeMessage);
                break;
            case AckHeartbeat:
                onHeartbeatAck();
                break;
            case ErrorICDVersion:
                onIcdVersionMismatch(handshakeMessage);
                break;
            case ErrorOther:
                onOtherError(handshakeMessage);
                break;
            default: break;
        }
    }

    @Override
    public void onMessage(FcsMessage message) {
        // Update 'last heartbeat time' on posReport over socket
        if (message instanceof InuDataMessage && ((InuDataMessage) message).getPosition() != null) {
            notifyHeartbeatReceived();
        }

        // If connected and receiving messages, update heartbeatCounterAtConnect...
        if (state == ConnectionState.CONNECTED) {
            heartbeatCounterAtConnect = heartbeatCounter;
        }
    }

    public void notifyHeartbeatReceived() {
        synchronized (listeners) {
            listeners.forEach(statusListener -> statusListener.onInuChange(SystemTimeProvider.getTime()));
        }
    }

    @Override
    public void onParsedWithError(byte[] json, String message) {
        LOG.warn("Message parsed but with error: " + message);
        onStatus(true, "Message parsed but with error: " + summarize(json), LOG_FILE_HINT);
    }

    @Override
    public void onParseFailure(byte[] json, String message) {
        LOG.warn("Message could not be parsed: " + message);
        onStatus(true, "Message could not be parsed: " + summarize(json), LOG_FILE_HINT);
    }

    // Returns the message type if present, else a shortened preview of the message.
    private String summarize(byte[] bytes) {
        // If the text starts with a quoted "type" key, the value is returned. For example,
        // {"type":"Foo",...} splits on quotes into "{", "type", ":", "Foo", so the result is
        // "Foo". Otherwise a 25-character text becomes its first 17 characters plus "...". Bytes
        // are decoded with the platform default charset.
        int substringLength = MAX_MESSAGE_PREVIEW_LENGTH;

        String str = new String(bytes);
        String[] tokens = str.split("\"");
        if (tokens.length >= 4 && tokens[1].equals("type")) {
            return tokens[3];
        } else {
            return (str.length() < substringLength)
                    ? str
                    : str.substring(0, substringLength - 3) + "...";
        }
    }


    @Override
    public void onError(FcsErrorMessage error) {
        // These errors describe what BMS sent, so every case reports errorOriginIsFcs as false.
        // Unlisted error types are silently dropped.
        switch (error.getErrorType()) {
            case ConnectionNotEstablished:
                onStatus(false, "CoFcsnnection not established before message was sent to FCS:", error.getDescription());
                LOG.warn("Connection not established before message was sent to Fcs: " + error.getDescription());
                break;
            case InvalidMessageContent:
                onStatus(false, "Message sent to FCS was invalid:", error.getDescription());
                LOG.warn("Message sent to Fcs was invalid: " + error.getDescription());
                break;
            case UnrecoverableError:
                onStatus(false, "FCS had an unrecoverable error:", error.getDescription());
                LOG.warn("Fcs had an unrecoverable error: " + error.getDescription());
                break;
            case UnexpectedMessage:
                onStatus(false, "Message sent to FCS was unexpected:", error.getDescription());
                LOG.warn("Message sent to FCS was unexpected: " + error.getDescription());
                break;
            default: break;
        }

    }

    @Override
    public boolean isReady() {
        // Ready only after a connect ack has moved the state to CONNECTED.
        return state == ConnectionState.CONNECTED;
    }

    @Override
    public void stopService() {
        LOG.info("stopped");

        // The transport is disconnected first, then the checker is cancelled with interruption, so
        // a check already running is interrupted.
        connection.disconnect();
        if(heartbeatFuture != null) {
            if(!heartbeatFuture.isDone()) {
                heartbeatFuture.cancel(true);
            }
        }
    }

    @Override
    public void addStatusListener(StatusListener statusEventListener) {

        synchronized (listeners) {
            listeners.add(statusEventListener);
        }

    }

    @Override
    public ConnectInfo getRequestHandler() {
        // Read without the lock, unlike getEventHandler.
        return bmsVersion;
    }

    @Override
    public ConnectInfo getEventHandler() {
        // Read under the lock because the receiver thread writes fcsVersion in onConnectAck and
        // onIcdVersionMismatch.
        synchronized (lock) {
            return fcsVersion;
        }
    }

}
