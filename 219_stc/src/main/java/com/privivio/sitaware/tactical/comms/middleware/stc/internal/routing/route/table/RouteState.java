/*
 * Holds the mutable per-key state that RouteTable stores in its map, one instance per request key.
 * The state covers recipient addresses per peer, a set of peers, acknowledged addresses per peer,
 * the current route entry, and sequence, priority, retries and timestamp. The collection getters
 * hand out the fields themselves, so RouteTable edits them in place rather than replacing them.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteEntry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Internal Route state which is used to track routes to installation, to which participant the routes are sent and
 * which file id
 *
 */
class RouteState {

    /**
     * Addresses recorded per peer. RouteUpdater compares this set's size with the acknowledgement
     * set's size to decide whether anything is still to be sent.
     */
    private final Map<NodeContext, Set<Address>> recipients = new HashMap<>();
    /**
     * Peers already considered for delivery, which RouteTable adds to and clears.
     */
    private final Set<NodeContext> peers = new HashSet<>();

    /**
     * Acknowledged addresses per peer. Entries are created on demand by RouteTable and cleared
     * whenever the current entry changes.
     */
    private final Map<NodeContext, Set<Address>> peerAcknowledgements = new HashMap<>();

    /**
     * Stays null until set, and RouteTable.removeByFile sets it back to null.
     */
    private RouteEntry current;

    private int sequence;
    private int priority;
    private int retries;

    /**
     * Defaults to the creation time, so a new state has a timestamp even before setTimestamp is
     * called.
     */
    private long timestamp = SystemTimeProvider.getSystemTime();

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public Map<NodeContext, Set<Address>> getRecipients() {
        return recipients;
    }

    public Set<NodeContext> getPeers() {
        return peers;
    }

    public Map<NodeContext, Set<Address>> getPeerAcknowledgements() {
        return peerAcknowledgements;
    }

    public RouteEntry getCurrent() {
        return current;
    }

    public void setCurrent(RouteEntry current) {
        this.current = current;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
