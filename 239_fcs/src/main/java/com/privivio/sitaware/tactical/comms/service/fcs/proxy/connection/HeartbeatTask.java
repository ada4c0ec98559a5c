/*
 * Runnable that, on every run, advances the controller's heartbeat counter and moves its
 * connection state machine one step. From DISCONNECTED it reopens the transport and sends a
 * connect message, moving to PARTIAL. PARTIAL gives up after too many runs without an
 * acknowledgement. CONNECTED sends a heartbeat and gives up the same way. All state it reads and
 * writes lives in the ConnectionControllerImpl it is given, and each step runs while holding
 * controller.lock. Error texts go through reportError, which throttles repeats of the same text.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.connection;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.factory.ErrorFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.protocol.message.ConnectMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.OutboundMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.status.ConnectInfo;

import java.io.IOException;

/*
 * This task sends heartbeat messages to FCS and reconnects if needed
 */
class HeartbeatTask implements Runnable {


    /**
     * Length of the window used by reportError to hold back a repeated error text, multiplied by
     * 1000 before it is compared with SystemTimeProvider times.
     */
    private final int timeoutSeconds;
    /**
     * Holds every piece of shared state this task changes: state, counters, transport, last
     * reported error and the system id supplier.
     */
    final ConnectionControllerImpl controller;

    HeartbeatTask(ConnectionControllerImpl client, int timeoutSeconds) {
        this.controller = client;
        this.timeoutSeconds = timeoutSeconds;
    }

    /**
     * Logs message at error level unless it equals the last reported text and arrives within the
     * suppression window. The last text and time are stored on the controller, so the throttle is
     * shared by every task using the same controller.
     */
    private void reportError(String message, int suppressionTimeSecs) {
        long currentTime = SystemTimeProvider.getTime();
        
        // Example: suppressionTimeSecs 30, last identical text logged at time 5000, now 20000.
        // 20000 - 5000 = 15000, which is less than 30000, so the text is held back.
        if (message.equals(controller.lastMessage) && currentTime - controller.lastMessageTime < 1000 * suppressionTimeSecs) {
            ConnectionControllerImpl.LOG.debug("Suppressed: " + message);
            // When the alternate flow is enabled, a held-back text is still logged at error level
            // and the stored time is refreshed.
            if(!ConnectionControllerImpl.alternateFlowEnabled) {
                return;
            }
        }

        ConnectionControllerImpl.LOG.error(message);
        controller.lastMessage = message;
        controller.lastMessageTime = currentTime;
    }

    /**
     * Builds a ConnectMessage from fixed system values plus the current system id. It also records
     * the announced values in controller.bmsVersion as a side effect. On IOException it logs the
     * failure and returns null.
     */
    private OutboundMessage createConnectMessage() {
        try {
            ConnectMessage connect = new ConnectMessage(
                    "SysInfo",
                    "1.0",
                    "SitaWare",
                    "1.0",
                    controller.systemIdSupplier.get());

            controller.bmsVersion = new ConnectInfo(
                    connect.getIcdVersion(),
                    connect.getSystemName(),
                    connect.getSystemVersion(),
                    connect.getSystemIdentifier());

            return ErrorFactory.createConnectMessage(connect);
        } catch (IOException ex) {
            ConnectionControllerImpl.LOG.error("Generation of connect message failed", ex);
            return null;
        }
    }

    /**
     * Returns the encoded heartbeat, or null after logging if encoding throws IOException.
     */
    private OutboundMessage createHeartbeatMessage() {
        try {
            return ErrorFactory.createHeartbeatMessage();
        } catch (IOException ex) {
            ConnectionControllerImpl.LOG.error("Generation of heartbeat message failed", ex);
            return null;
        }
    }

    @Override
    public void run() {
        // Copies the static flag once, so one run follows one flow even if the flag changes while
        // it executes.
        boolean alternateFlowEnabled = ConnectionControllerImpl.alternateFlowEnabled;

        // Everything from the counter increment to the end of the switch runs under
        // controller.lock, so other holders of the same lock never see a half-updated state or
        // counter.
        synchronized (controller.lock) {
        try {
            // Counts every run, including runs that return early; the acknowledge timeouts below
            // are measured in these runs.
            controller.heartbeatCounter++;

            ConnectionControllerImpl.LOG.debug("ConnectionChecker loop. Initial state = {}. loopCount = {}", controller.state, controller.heartbeatCounter);

            switch (controller.state) {
                case DISCONNECTED:

                    // Avoid trying to connect if time is not reliable or the system id is unknown and give up
                    if (!SystemTimeProvider.isReliable() || controller.systemIdSupplier.get() == null) {
                        // With timeoutSeconds as the window, a long period of unreliable time or
                        // missing id logs at most once per window.
                        reportError("Time provider is not reliable or system id not known. Stays disconnected", timeoutSeconds);
                        // The early return leaves the state DISCONNECTED, so the next run checks
                        // again, and it skips the exit log.
                        return;
                    }

                    // Close any previous connection before opening a new one
                    controller.connection.close();
                    try {
                        controller.connection.open();
                        // Sending the connect message also refreshes controller.bmsVersion through
                        // createConnectMessage.
                        controller.connection.send(createConnectMessage());

                        controller.state = ConnectionControllerImpl.ConnectionState.PARTIAL;
                        // Sets the baseline for the acknowledge timeout. If the connect happens on
                        // run 10, runs 11 to 10 + maxErrorLoopCount wait for the acknowledgement.
                        controller.heartbeatCounterAtConnect = controller.heartbeatCounter;
                        break;
                    } catch (IOException ex) {
                        // The state stays DISCONNECTED, so the next run tries the whole connect
                        // sequence again.
                        reportError("Failed to connect to FCS: " + ex.getMessage(), timeoutSeconds);
                        ConnectionControllerImpl.LOG.debug("ConnectionChecker exit in state = {} after FCS connection failure", controller.state);
                        // With the alternate flow, a failed connect drops into the PARTIAL timeout
                        // check in the same run.
                        if (!alternateFlowEnabled) {
                            break;
                        }
                    }
                    // falls through

                case PARTIAL:
                    // Example: maxErrorLoopCount 3, baseline 10. Runs 11, 12 and 13 give
                    // differences 1 to 3 and keep waiting. Run 14 gives 4, reports the failure,
                    // closes and disconnects.
                    if (controller.heartbeatCounter - controller.heartbeatCounterAtConnect <= controller.maxErrorLoopCount) {
                        break;
                    }
                    reportError("Failed to get connect acknowledge from FCS.", timeoutSeconds);

                    controller.connection.close();
                    controller.state = ConnectionControllerImpl.ConnectionState.DISCONNECTED;
                    if (!alternateFlowEnabled) {
                        break;
                    }
                    // falls through

                case CONNECTED:
                    // Send a heartbeat message to FCS
                    if (controller.connection.trySend(createHeartbeatMessage())) {
                        // Once more than maxErrorLoopCount runs have passed since the baseline was
                        // last set, the heartbeat counts as unacknowledged.
                        if (controller.heartbeatCounter - controller.heartbeatCounterAtConnect <= controller.maxErrorLoopCount) {
                            break;
                        }
                        reportError("Failed to get heartbeat acknowledge from FCS.", timeoutSeconds);

                        controller.connection.close();
                        // Reports the handshake failure through the controller's status path
                        // before the state drops back to DISCONNECTED.
                        controller.onStatus(true, "Handshake", "failed to get heartbeat acknowledge from FCS");
                        controller.state = ConnectionControllerImpl.ConnectionState.DISCONNECTED;
                        if (!alternateFlowEnabled) {
                            break;
                        }
                    }
                    // Nothing could be sent, so the acknowledge count starts over
                    controller.heartbeatCounterAtConnect = controller.heartbeatCounter;
                    ConnectionControllerImpl.LOG.debug("Heartbeat suspended due to wait time to send");
                    break;

                // Other states are left unchanged by this task.
                default:
                    break;
            }
        } catch (Exception ex) {
            // Any exception thrown during a step is reported and forces DISCONNECTED, so the next
            // run starts a fresh connect. The return skips the exit log.
            reportError("ConnectionChecker failed in state " + controller.state + ": " + ex, timeoutSeconds);
            controller.state = ConnectionControllerImpl.ConnectionState.DISCONNECTED;
            return;
        }
        }

        ConnectionControllerImpl.LOG.debug("ConnectionChecker exit in state = {}", controller.state);
    }
}
