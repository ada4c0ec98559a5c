package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteEntry;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Route table keyed on file ID and installation ID. This table stores entries for updating and maintaining synchronisation with connected
 * peers.
 *
 */
public class RouteTable {
    /**
     * Store file install entries for updating peers.
     */
    private final Map<RequestKey<?>, RouteState> routeStates = new HashMap<>();

    /**
     * A key pairs a file ID with an installation ID of any type; the table is keyed on both
     * together.
     */
    public static <T> RequestKey<T> createKey(FileID fileId, T installationId) {
        return new RequestKey<>(fileId, installationId);
    }

    public boolean containsKey(RequestKey<?> key) {
        return routeStates.containsKey(key);
    }

    /**
     * This replaces any existing state for the key, dropping its peers, recipients,
     * acknowledgements and current entry, and restarts its timestamp.
     */
    public void putKey(RequestKey<?> key) {
        routeStates.put(key, new RouteState());
    }

    public void removeKey(RequestKey<?> key) {
        routeStates.remove(key);
    }

    /**
     * This is a live view of the map; removing through it removes the route state.
     */
    public Set<RequestKey<?>> keySet() {
        return routeStates.keySet();
    }

    /**
     * Adds the peer for which any routes will be sent.
     *
     * @param key key of the route entry to add the peer for
     * @param peer the peer for which the route should be sent
     */
    public void addPeer(RequestKey<?> key, NodeContext peer) {
        getPeers(key).add(peer);
    }

    /**
     * Return true if the peer is considered for delivery of the route.
     *
     * @param key the key of the route entry to check the peer for
     * @param peer the peer to check for delivery of the route
     */
    public boolean containsPeer(RequestKey<?> key, NodeContext peer) {
        return getPeers(key).contains(peer);
    }

    /**
     * Clears all peers that the route should deliver to.
     *
     * @param key the key of the route entry to remove peers for
     */
    public void clearPeers(RequestKey<?> key) {
        getPeers(key).clear();
    }

    /**
     * Every per-key method requires putKey first, because getState returns null for an unknown key
     * and the dereference then throws.
     */
    public void addAddress(RequestKey<?> key, NodeContext peer, Address address) {
        getOrCreateAddressSet(key, peer).add(address);
    }

    /**
     * True even when the peer's address set is empty, since this only checks that an entry exists.
     */
    public boolean hasRecipient(RequestKey<?> key, NodeContext peer) {
        return peerRecipients(key).containsKey(peer);
    }

    public Set<Address> getOrCreateAddressSet(RequestKey<?> key, NodeContext peer) {
        return peerRecipients(key).computeIfAbsent(peer, getPeer -> new HashSet<>());
    }

    /**
     * Calling this has a side effect: it creates an empty address set for the peer, so
     * hasRecipient is true afterwards.
     */
    public int getRecipientCount(RequestKey<?> key, NodeContext peer) {
        return getOrCreateAddressSet(key, peer).size();
    }

    public void addAcknowledgements(RequestKey<?> key, NodeContext peer, Set<Address> acknowledgements) {
        peerAcknowledgements(key, peer).addAll(acknowledgements);
    }

    public void addAcknowledgement(RequestKey<?> key, NodeContext peer, Address pending) {
        addAcknowledgements(key, peer, Collections.singleton(pending));
    }

    public int getAcknowledgementCount(RequestKey<?> key, NodeContext peer) {
        return peerAcknowledgements(key, peer).size();
    }

    public void clearAcknowledgements(RequestKey<?> key) {
        getState(key).getPeerAcknowledgements().clear();
    }

    public void removeAcknowledgement(RequestKey<?> key, NodeContext peer, Address acknowledgement) {
        peerAcknowledgements(key, peer).remove(acknowledgement);
    }

    /**
     * With no addresses given, this returns true.
     */
    public boolean isAcknowledged(RequestKey<?> key, NodeContext peer, Address... pending) {
        Set<Address> pendingAddresses = peerAcknowledgements(key, peer);
        for (Address pendingAddress : pending) {
            if (!pendingAddresses.contains(pendingAddress)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts the peers that still have recipient addresses. Two or more such peers give true;
     * exactly one gives true only if it is not the given peer. For example, only A pending: asked
     * for A gives false, asked for B gives true.
     */
    public boolean hasOtherPending(RequestKey<?> key, NodeContext peer) {
        NodeContext otherPeer = null;
        for (Map.Entry<NodeContext, Set<Address>> entry : peerRecipients(key).entrySet()) {
            if (!entry.getValue().isEmpty()) {
                if (otherPeer != null) {
                    return true;
                }
                otherPeer = entry.getKey();
            }
        }
        return otherPeer != null && !otherPeer.equals(peer);
    }

    public void setCurrent(RequestKey<?> key, RouteEntry routeEntry) {
        getState(key).setCurrent(routeEntry);
    }

    public RouteEntry getCurrent(RequestKey<?> key) {
        return getState(key).getCurrent();
    }

    public int getSequence(RequestKey<?> key) {
        return getState(key).getSequence();
    }

    public void setSequence(RequestKey<?> key, int sequence) {
        getState(key).setSequence(sequence);
    }

    public int getPriority(RequestKey<?> key) {
        return getState(key).getPriority();
    }

    public void setPriority(RequestKey<?> key, int priority) {
        getState(key).setPriority(priority);
    }

    public int getRetries(RequestKey<?> key) {
        return getState(key).getRetries();
    }

    public void setRetries(RequestKey<?> key, int retries) {
        getState(key).setRetries(retries);
    }

    public long getTimestamp(RequestKey<?> key) {
        return getState(key).getTimestamp();
    }

    public void setTimestamp(RequestKey<?> key, long timestamp) {
        getState(key).setTimestamp(timestamp);
    }

    /**
     * Only the current entry is cleared; keys, peers and acknowledgements stay. Changing the value
     * during iteration leaves the map's structure alone, so the loop does not fail.
     */
    public void removeByFile(FileID fileId) {
        for (Map.Entry<RequestKey<?>, RouteState> entry : routeStates.entrySet()) {
            RequestKey<?> request = entry.getKey();
            if (fileId.equals(request.getFileId())) {
                setCurrent(request, null);
            }
        }
    }

    private Set<Address> peerAcknowledgements(RequestKey<?> key, NodeContext peer) {
        return getState(key).getPeerAcknowledgements().computeIfAbsent(peer, p -> new HashSet<>());
    }

    private Map<NodeContext, Set<Address>> peerRecipients(RequestKey<?> key) {
        return getState(key).getRecipients();
    }

    private Set<NodeContext> getPeers(RequestKey<?> key) {
        return getState(key).getPeers();
    }

    /**
     * The map is not synchronized, so callers have to serialize access to the table.
     */
    private RouteState getState(RequestKey<?> key) {
        return routeStates.get(key);
    }
}
