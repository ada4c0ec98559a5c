package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Route index which contains current fileIds which is expected in routes for a specific installations id
 *
 */
@Deprecated
public class RouteIndex {

    /**
     * Every accessor looks up the id directly; an id not added by putSource or putNext yields a
     * null state that is handed on as is.
     */
    private final Map<Integer, RouteState2> routes = new HashMap<>();


    /**
     * The iterator runs over the live key set; removing through it drops the route.
     */
    public Iterator<Integer> iterator() {
        return routes.keySet().iterator();
    }

    /**
     * Returns true if the node is a source for a route with the given id.
     *
     * @param id the route id
     * @param peer the peer to check
     * @return true if the peer is a source for the route
     */
    public boolean isSource(int id, NodeContext peer) {
        RouteState2 newRouteState = routes.get(id);
        Map<NodeContext, Set<Address>> addressMap =
                RouteState2.getPeerAddresses(newRouteState);
        // True for any peer with an entry, even an empty one. countAcknowledgements,
        // isAssignedOtherSource, containsAssignedRoute and addRoute all create such entries.
        return addressMap.containsKey(peer);
    }

    public long getTimestamp(int id) {
        RouteState2 newRouteState = routes.get(id);
        return RouteState2.getLastUpdateTime(newRouteState);
    }

    public void setTimestamp(int id, long timestamp) {
        RouteState2 newRouteState = routes.get(id);
        RouteState2.setLastUpdateTime(newRouteState, timestamp);
    }

    public FileID getFileId(int id) {
        RouteState2 newRouteState = routes.get(id);
        return RouteState2.getFileId(newRouteState);
    }

    public boolean contains(int id) {
        return routes.containsKey(id);
    }

    public int getPriority(int id) {
        RouteState2 newRouteState = routes.get(id);
        return RouteState2.getPriority(newRouteState);
    }

    /**
     * Calling this creates an empty set for the peer, so a peer seen here afterwards counts as a
     * source.
     */
    public int countAcknowledgements(int routeId, NodeContext peer) {
        ensureSet(RouteState2.getPeerAddresses(routes.get(routeId)), peer);
        return RouteState2.getPeerAddresses(routes.get(routeId)).get(peer).size();
    }

    public int countPending(int id, NodeContext peer) {
        ensureSet(RouteState2.getAlternateRoutes(routes.get(id)), peer);
        return RouteState2.getAlternateRoutes(routes.get(id)).get(peer).size();
    }

    /**
     * Puts the route into the route index.
     *
     * @param routeId the route id
     * @param fileId the file id
     * @param sequence the sequence number
     * @param timestamp the timestamp
     * @param peer the peer to send to
     */
    public void putSource(int routeId, FileID fileId, int sequence, long timestamp, NodeContext peer,
                          Address address) {
        // This overwrites any state already stored under the route id.
        RouteState2 newRouteState = new RouteState2();
        RouteState2.setSequence(newRouteState, sequence);
        RouteState2.setLastUpdateTime(newRouteState, timestamp);
        RouteState2.setFileId(newRouteState, fileId);
        // The set is mutable, so addRoute can add further addresses for this same peer.
        RouteState2.getPeerAddresses(newRouteState).put(peer, new HashSet<>(Collections.singleton(address)));
        routes.put(routeId, newRouteState);
    }

    public void putNext(int routeId, FileID fileId, int sequence) {
        RouteState2 newRouteState = new RouteState2();
        RouteState2.setSequence(newRouteState, sequence);
        RouteState2.setFileId(newRouteState, fileId);
        routes.put(routeId, newRouteState);
    }

    /**
     * Gets the pending addresses that can be sent for the route id to the peer.
     *
     * @param id the route id to retrieve the pending addresses for
     * @param peer the peer to send the addresses to
     * @return the addresses that should be sent to the peer
     */
    public Set<Address> getRoutes(int id, NodeContext peer) {
        // Returns null for a peer that has no entry yet.
        return RouteState2.getPeerAddresses(routes.get(id)).get(peer);
    }

    public boolean containsRoute(int id, NodeContext peer, Address address) {
        // Throws unless the peer already has an alternate set, which countPending or
        // addAssignedRoute create.
        return RouteState2.getAlternateRoutes(routes.get(id)).get(peer).contains(address);
    }

    private void ensureSet(Map<NodeContext, Set<Address>> addresses, NodeContext peer) {
        addresses.computeIfAbsent(peer, p -> new HashSet<>());
    }

    public void addAssignedRoute(int id, NodeContext peer, Address address) {
        ensureSet(RouteState2.getAlternateRoutes(routes.get(id)), peer);
        RouteState2.getAlternateRoutes(routes.get(id)).get(peer).add(address);
    }

    /**
     * Adds a peer that the source has been sent to if they have not previously been sent to.
     *
     * @param id the id of the route
     * @param peer the peer that has been assigned to the source
     */
    public void addAssignedNode(int id, NodeContext peer) {
        RouteState2.getPendingNodes(routes.get(id)).add(peer);
    }

    /**
     *
     * @param id id of the route
     * @param peer the peer peer to check
     * @return true if the peer has a source assigned
     */
    public boolean containsAssignedNode(int id, NodeContext peer) {
        return RouteState2.getPendingNodes(routes.get(id)).contains(peer);
    }

    /**
     * Return true if there are any other sources sent that was not assigned to the peer.
     *
     * @param id the id of the route
     * @param peer the peer to check
     * @return true if another peer has been assigned a source for a route id
     */
    public boolean isAssignedOtherSource(int id, NodeContext peer) {
        // Like RouteTable.hasOtherPending: two or more peers with addresses give true, and a
        // single one gives true only if it is not the given peer.
        ensureSet(RouteState2.getPeerAddresses(routes.get(id)), peer);
        NodeContext otherPeer = null;
        for (Map.Entry<NodeContext, Set<Address>> e : RouteState2.getPeerAddresses(routes.get(
                id)).entrySet()) {
            if (!e.getValue().isEmpty()) {
                if (otherPeer != null) {
                    return true;
                } else {
                    otherPeer = e.getKey();
                }
            }
        }
        return otherPeer != null && !otherPeer.equals(peer);
    }

    public boolean containsAssignedRoute(int id, NodeContext peer) {
        // The set this adds is empty, so it never changes the result; any peer with addresses
        // makes this true.
        ensureSet(RouteState2.getPeerAddresses(routes.get(id)), peer);
        for (Map.Entry<NodeContext, Set<Address>> e : RouteState2.getPeerAddresses(routes.get(
                id)).entrySet()) {
            if (!e.getValue().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public void addRoute(int id, NodeContext peer, Address address) {
        ensureSet(RouteState2.getPeerAddresses(routes.get(id)), peer);
        RouteState2.getPeerAddresses(routes.get(id)).get(peer).add(address);
    }

    public int getSequence(int id) {
        return RouteState2.getSequence(routes.get(id));
    }
}
