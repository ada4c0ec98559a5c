/*
 * Keeps per-key route state in a shared RouteTable in step with incoming RequestMessages and turns
 * that state into outgoing RoutingMessages. updateSignificant must run first for a key, because it
 * creates the RouteState that every other table call here dereferences. After that, acknowledge,
 * reject and confirm adjust that state's recipients, acknowledgements and peers.
 * collectRoutesForPeer emits routes through RouteFactory.createRoute. collectRoutes instead
 * filters a node's recipient addresses through isSaturated, isNotSource and addUnacknowledged down
 * to updateRoute, which builds routes from the current RouteEntry through
 * RouteFactory.createRouteFromAddress. updateCurrent swaps that entry and resets acknowledgements.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.IdMapper;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RoutingUtil;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.RequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.ResponseMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.PeerProgressMap;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.SequenceTracker;

import java.util.List;
import java.util.Set;

/**
 * Update routes used by transmitting participants
 *
 *
 */
public class RouteUpdater {


    private final PeerProgressMap peerProgressMap;
    private final RouteTable routeTable;
    private final SequenceTracker sequenceTracker;
    private final IdMapper idMapper;

    public RouteUpdater(PeerProgressMap peerProgressMap,
                        RouteTable routeTable,
                        SequenceTracker sequenceTracker,
                        IdMapper idMapper) {
        this.peerProgressMap = peerProgressMap;
        this.routeTable = routeTable;
        this.sequenceTracker = sequenceTracker;
        this.idMapper = idMapper;
    }

    /**
     * Store contextual information for a given route entry.
     *
     * @param key the key of the route instance to update
     * @param peer the peer to send routes to
     * @param routeMessage the route message to store
     */
    public void updateSignificant(RequestKey<?> key, NodeContext peer, RequestMessage<?> routeMessage) {
        // putKey replaces any existing state for the key with a new RouteState, discarding earlier
        // recipients, peers, acknowledgements and the current entry.
        routeTable.putKey(key);
        updateInsignificant(key, peer, routeMessage);
    }

    /**
     * Updates the existing state in place. The priority slot takes the message's route version and
     * the retries slot takes its TTL.
     */
    private void updateInsignificant(RequestKey<?> key, NodeContext peer, RequestMessage<?> routeMessage) {
        routeTable.setSequence(key, routeMessage.getSeqNr());
        routeTable.setPriority(key, routeMessage.getRouteVersion());
        routeTable.setRetries(key, routeMessage.getTtl());
        routeTable.setTimestamp(key, SystemTimeProvider.getSystemTime());
        // The peer's address set is created on demand, and a repeated address leaves it unchanged.
        routeTable.addAddress(key, peer, routeMessage.getAddress());
    }

    /**
     * Acknowledge a route for a given entry and address.
     *
     * @param key the key to store the route for
     * @param peer the peer to acknowledge
     * @param routeMessage route message to acknowledge
     */
    public void acknowledge(RequestKey<?> key, NodeContext peer, RequestMessage<?> routeMessage) {
        // Adds to the recipient set, the same set updateInsignificant fills, not to the
        // acknowledgement set.
        routeTable.addAddress(key, peer, routeMessage.getAddress());
    }

    public void reject(RequestKey<?> key, NodeContext peer ,
                       RequestMessage<?> routeMessage) {
        updateInsignificant(key, peer, routeMessage);
        // Removing an address that was never acknowledged has no effect.
        routeTable.removeAcknowledgement(key, peer, routeMessage.getAddress());

        RouteEntry current = routeTable.getCurrent(key);
        // Peers are cleared when there is no current entry, when the current message reports a
        // size limit, or when SequenceTracker.isNewer holds with the current entry's version
        // passed first. Otherwise the peers set is kept.
        if (current == null || current.getMessage().isSizeLimit() ||
                sequenceTracker.isNewer(current.getMessage().getRouteVersion(), routeMessage.getRouteVersion())) {
            routeTable.clearPeers(key);
        }
    }

    public void confirm(RequestKey<?> key, NodeContext peer,
                               RequestMessage<?> routeMessage) {
        updateInsignificant(key, peer, routeMessage);

        routeTable.removeAcknowledgement(key, peer, routeMessage.getAddress());
        // Unlike reject, confirm clears peers every time.
        routeTable.clearPeers(key);
    }

    /**
     * Collect routes for a node and file id, and add them to the routes list.
     *
     * @param routes list of routes to add to
     * @param node the destination node for the route
     * @param peer the target peer for the route
     * @param key the route instance key
     */
    public void collectRoutesForPeer(List<RoutingMessage> routes, NodeContext node, Address peer, RequestKey<?> key) {
        boolean sameNode = RoutingUtil.matchesAddress(node, peer);
        boolean isNodeContainsPeer = routeTable.containsPeer(key, node);
        // True when the stored retries are zero or below. The check below needs it false, so a
        // route is emitted only while at least one retry remains.
        boolean hasAttemptsRemaining = routeTable.getRetries(key) <= 0;
        boolean isRelay = node.isRelay();
        // True when two or more peers have non-empty recipient sets, or exactly one such peer and
        // it is not this node.
        boolean hasOtherPending = routeTable.hasOtherPending(key, node);
        if (sameNode && !isNodeContainsPeer && !hasAttemptsRemaining && (!isRelay || hasOtherPending)) {
            // The message carries one retry fewer than the table; for example, stored 3 gives 2.
            // The table's own value is not changed here.
            routes.add(RouteFactory.createRoute(key.getFileId(), key.getObject(), node, routeTable.getPriority(key),
                    routeTable.getSequence(key), routeTable.getRetries(key) - 1, idMapper));
        }
    }

    public void collectRoutes(List<RoutingMessage> routes, NodeContext node, Address peer, RequestKey<?> key,
                              RouteEntry routeEntry) {
        // Proceeds only if the node has more recipients than acknowledgements, for example 2
        // against 1.
        if (isSaturated(key, node)) {
            // A broadcast node gets a single route addressed to itself when peer is null or equals
            // its address, and the recipient loop is skipped.
            if ((peer == null || peer.equals(node.getAddress())) && RoutingUtil.isBroadcast(node)) {
                // A broadcast node only gets the route addressed to the node itself
                addUnacknowledged(routes, node, key, routeEntry, node.getAddress());
                return;
            }
            // May insert an empty set for the node. hasOtherPending skips empty sets, so this does
            // not change its result.
            Set<Address> addressesToRoute = routeTable.getOrCreateAddressSet(key, node);
            for (Address address : addressesToRoute) {
                // Skips the address carried by the current entry's message.
                if (RoutingUtil.addressMatches(peer, address) && isNotSource(routeEntry, address)) {
                    addUnacknowledged(routes, node, key, routeEntry, address);
                }
            }
        }
    }

    public void addUnacknowledged(List<RoutingMessage> routes, NodeContext node, RequestKey<?> key,
                                   RouteEntry current, Address address) {
        // Creates an empty acknowledgement set for the node if none exists yet.
        if (!routeTable.isAcknowledged(key, node, address)) {
            updateRoute(routes, node, key, current, address);
        }
    }

    public boolean isSaturated(RequestKey<?> key, NodeContext node) {
        return routeTable.getRecipientCount(key, node) > routeTable.getAcknowledgementCount(key, node);
    }

    public boolean isNotSource(RouteEntry routeEntry, Address address) {
        // routeEntry and its message must be non-null.
        return !address.equals(routeEntry.getMessage().getAddress());
    }

    public void updateCurrent(RouteEntry current, RequestKey<?> key) {
        // If the same entry is set again, nothing changes and acknowledgements are kept.
        if (!current.equals(routeTable.getCurrent(key))) {
            routeTable.setCurrent(key, current);
            // Clears acknowledgements for every peer of the key, not only the entry's peer.
            routeTable.clearAcknowledgements(key);
            // If the entry's own address is already a recipient of its peer, it is marked
            // acknowledged so addUnacknowledged will not emit it.
            if (isCurrentAcknowledged(current, key)) {
                routeTable.addAcknowledgement(key, current.getPeer(), current.getMessage().getAddress());
            }
        }
    }

    private int[] createHops(int[] hops, NodeContext peer) {
        // Builds a new array one longer than the input and leaves the input untouched. For
        // example, hops [5,7] become [c,5,7], with c taken from RoutingUtil.encodeCost of the
        // peer's cost.
        int[] updatedHops = new int[hops.length + 1];
        System.arraycopy(hops, 0, updatedHops, 1, hops.length);
        updatedHops[0] = RoutingUtil.encodeCost(peer.getCost());
        return updatedHops;
    }

    public void updateRoute(List<RoutingMessage> routes, NodeContext node, RequestKey<?> key, RouteEntry current,
                            Address address) {
        ResponseMessage currentResponse = current.getMessage();
        boolean sameNode = peerProgressMap.isLocalPeer(node, currentResponse);
        int[] hops = createHops(currentResponse.getHops(), node);
        // The TTL argument is the new hop count, and the priority argument is the current
        // response's route version.
        addRoute(routes, key, address, sameNode, hops, key.getFileId(), currentResponse.getFileSize(),
                currentResponse.getFileExpiry(), currentResponse.isCompressed(), hops.length,
                currentResponse.getRouteVersion(), key.getObject(), node);
    }

    private void addRoute(List<RoutingMessage> routes, RequestKey<?> key, Address address, boolean sameNode,
                          int[] hops, FileID fileId, int size, long fileExpiry, boolean isCompressed,
                          int ttl, int priority, Object installationId, NodeContext peer) {
        // The sequence is read from the table when the route is emitted, not from the current
        // response.
        routes.add(RouteFactory.createRouteFromAddress(address, sameNode, hops, fileId, size, fileExpiry,
                isCompressed, ttl, priority, routeTable.getSequence(key), installationId, idMapper, peer));
    }

    private boolean isCurrentAcknowledged(RouteEntry routeEntry, RequestKey<?> key) {
        return routeTable.getOrCreateAddressSet(key, routeEntry.getPeer()).contains(routeEntry.getMessage().getAddress());
    }
}
