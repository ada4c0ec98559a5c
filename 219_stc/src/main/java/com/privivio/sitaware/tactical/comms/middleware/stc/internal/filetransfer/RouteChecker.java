package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Judges whether a peer is still answering, from the link state and the times file transfer
 * messages were last sent to and received from it.
 * <p>
 * A peer is expected to answer within the heartbeat interval, which is the round trip time times
 * the round trip factor but at least the minimum heartbeat interval. It is given up when it has not
 * answered for the missed-heartbeat count of such intervals, but never before the minimum
 * connection timeout.
 */
public class RouteChecker {

    private final LinkStateManager linkStateManager;
    private final int minHeartbeatInterval;
    private final int roundTripFactor;
    private final int missedHeartbeats;
    private final MessageTracker messageTracker;
    private final int minConnectionTimeoutMs;
    /** The first send to an address since it last answered. */
    private final Map<Address, Long> unansweredSince = new HashMap<>();

    public RouteChecker(LinkStateManager linkStateManager, int minHeartbeatInterval, int roundTripFactor,
            int missedHeartbeats, MessageTracker messageTracker, int minConnectionTimeoutMs) {
        this.linkStateManager = linkStateManager;
        this.minHeartbeatInterval = minHeartbeatInterval;
        this.roundTripFactor = roundTripFactor;
        this.missedHeartbeats = missedHeartbeats;
        this.messageTracker = messageTracker;
        this.minConnectionTimeoutMs = minConnectionTimeoutMs;
    }

    /**
     * Records that messages were sent to the address.
     */
    public synchronized void recordActivity(Address address) {
        if (address != null) {
            unansweredSince.putIfAbsent(address, SystemTimeProvider.getSystemTime());
        }
    }

    /**
     * The time a message from the address last arrived through the node; 0 if none did.
     */
    public long getTimestamp(Address address, NodeContext node) {
        Long received = messageTracker.getLastReceived(node, address);
        return received == null ? 0L : received;
    }

    /**
     * True if the link state says the address can be reached through the node.
     */
    public boolean hasRoute(Address address, NodeContext node) {
        return linkStateManager.isReachable(node, address);
    }

    /**
     * True if the address can no longer be reached through the node, or has not answered within
     * the timeout since messages were sent to it.
     */
    public boolean isLinkFailing(Address address, NodeContext node) {
        if (!hasRoute(address, node)) {
            return true;
        }
        return hasTimedOut(address, node, 0L);
    }

    /**
     * True if the address has been sent to but has not answered within the timeout, counting from
     * the later of the given time and its last answer.
     */
    public synchronized boolean hasTimedOut(Address address, NodeContext node, long since) {
        long lastReceived = getTimestamp(address, node);
        Long sent = unansweredSince.get(address);
        if (sent != null && lastReceived >= sent) {
            // It answered after we started sending, so the wait starts again with the next send.
            unansweredSince.remove(address);
            return false;
        }
        if (sent == null) {
            return false;
        }
        long waitingSince = Math.max(Math.max(since, lastReceived), sent);
        return SystemTimeProvider.getSystemTime() - waitingSince > getTimeout(node);
    }

    long getTimeout(NodeContext node) {
        long interval = Math.max(minHeartbeatInterval, (long) roundTripFactor * node.getRoundTripTime());
        return Math.max(minConnectionTimeoutMs, interval * missedHeartbeats);
    }
}
