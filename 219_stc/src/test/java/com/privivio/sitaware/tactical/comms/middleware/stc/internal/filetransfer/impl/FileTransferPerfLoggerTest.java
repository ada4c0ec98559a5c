/*
 * Sends one heartbeat through the shared file-transfer performance logger, first as sent and then
 * as received, against a proxy node. It checks only that the receive call does not throw. Both
 * static counters are set back to 0 after each test.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.impl;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.HeartbeatMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FileTransferPerfLoggerTest {

    /**
     * The proxy node answers every String-returning method with "node 1" and every other method
     * with null, so the logger has a node name to print.
     */
    private final NodeContext node = (NodeContext) Proxy.newProxyInstance(NodeContext.class.getClassLoader(),
            new Class<?>[]{NodeContext.class}, (proxy, method, args) -> method.getReturnType() == String.class ? "node 1" : null);

    @AfterEach
    void resetCounters() {
        // Both counters are static and shared by every test in the run, so leaving them raised
        // would change the logger's path in later tests.
        DcsCounters.counter = 0;
        FileTransferPerfLogger.counterValue = 0;
    }

    /**
     * Once a send has raised counterValue, a received heartbeat is logged as a heartbeat alone, not also
     * cast to the message types of the following cases.
     */
    @Test
    void aHeartbeatReceivedAfterASendIsLoggedAsAHeartbeatOnly() {
        // A counter of 1 before the send is the precondition this test sets up; resetCounters puts
        // it back to 0.
        DcsCounters.counter = 1;
        HeartbeatMessage heartbeat = new HeartbeatMessage(null);
        FileTransferPerfLogger.FILE_TRANSFER_PERF_LOGGER.logMessageSent(true, heartbeat, 10, node);

        // Only the absence of an exception is checked, such as a ClassCastException from handling
        // the heartbeat as another message type; the logged text is not examined.
        assertDoesNotThrow(() -> FileTransferPerfLogger.FILE_TRANSFER_PERF_LOGGER.logMessageReceived(heartbeat, 10, node));
    }
}
