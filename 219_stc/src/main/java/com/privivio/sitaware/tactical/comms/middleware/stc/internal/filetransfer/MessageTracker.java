package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, per node and sender address, when a file transfer message was last received.
 */
public class MessageTracker {

    private final Map<NodeContext, Map<Address, Long>> lastReceived = new HashMap<>();

    /**
     * Records that a message from the address arrived through the node now.
     */
    public synchronized void record(NodeContext node, Address address) {
        lastReceived.computeIfAbsent(node, n -> new HashMap<>()).put(address, SystemTimeProvider.getSystemTime());
    }

    /**
     * The time of the last message from the address through the node, or null if none arrived.
     */
    public synchronized Long getLastReceived(NodeContext node, Address address) {
        Map<Address, Long> times = lastReceived.get(node);
        return times == null ? null : times.get(address);
    }

    /**
     * Forgets everything recorded for the node.
     */
    public synchronized void forget(NodeContext node) {
        lastReceived.remove(node);
    }
}
