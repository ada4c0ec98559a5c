/*
 * Keeps track of file requests seen from neighbouring nodes, keyed by file id plus source id, and
 * turns them into outgoing messages. Incoming messages are dispatched by type: requests record the
 * sending node as a peer, and responses go to a per-node Forwarder. The route method first drops
 * keys whose timestamp is older than the configured timeout. For each remaining key it then either
 * forwards a newer cached route entry or asks the RouteUpdater to resend the request.
 * forwardRequest decides whether a request is ignored, confirmed, rejected, acknowledged or newly
 * stored, and onMessageQueued updates the store once messages are queued on a node.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.forwarding;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.FileRoutingPerfLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.IdMapper;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RoutingContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RequestKey;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RouteTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RouteUpdater;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1.LegacyFileRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1.LegacyFileResponse;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.RequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.ResponseMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.Router;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.SequenceStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.SequenceTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Router used for forwarding requests and responses. Checks the received messages before handing them over to the routingTable module
 */
public class ForwardingRouter implements Router {

    private final RouteUpdater delivery;

    private final SequenceTracker pathFilter;

    private final SequenceStore quotaGate;

    private final RouteTable requestStore;

    /**
     * Holds route entries looked up by file id alone in routeOne, unlike requestStore, which is
     * keyed by file id plus source id.
     */
    private final com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.RouteTable routes;

    /**
     * May be null; forwardRequest then skips the reachability test entirely.
     */
    private final LinkStateManager accessPolicy;

    /**
     * Supplies the local installation id used to drop this node's own requests and the timeout
     * used for request expiry.
     */
    private final RoutingContext<?> config;

    /**
     * One Forwarder per node, created on first use by handlerFor; no method here removes entries.
     */
    private final Map<NodeContext, Forwarder> handlersByPeer = new HashMap<>();

    private final IdMapper idMapper;

    /**
     * Create a new instance of the ForwardingRouter class
     *
     * @param routeTable      of the current node
     * @param requestTable    of the current node
     * @param requestVerifier used for considering whether received messages are valid.
     * @param nodeFilter      used to filter nodes from messages in forwarding, may be null
     * @param responseHandler used for handling responses
     * @param config          the routingContext of the node
     * @param ackHandler      used for handling acks
     * @param idMapper        used for mapping legacy request ids
     */
    public ForwardingRouter(final com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.RouteTable routeTable,
                            final RouteTable requestTable, final SequenceTracker requestVerifier,
                            final LinkStateManager nodeFilter,
                            final RouteUpdater responseHandler, final RoutingContext<?> config,
                            final SequenceStore ackHandler, final IdMapper idMapper) {
        routes = routeTable;
        requestStore = requestTable;
        pathFilter = requestVerifier;
        accessPolicy = nodeFilter;
        delivery = responseHandler;
        this.config = config;
        quotaGate = ackHandler;
        this.idMapper = idMapper;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMessage(RoutingMessage message, NodeContext node) {
        // Requests of versions 2 and 3 are only recorded as peers through storeRequest, and
        // unknown types are silently ignored.
        switch (message.getType()) {
            case REQUEST_V1:
                forwardLegacyRequest(node, (LegacyFileRequest)message);
                break;
            case REQUEST_V2:
            case REQUEST_V3:
                storeRequest(node, (RequestMessage<?>)message);
                break;
            case RESPONSE_V1:
                forwardLegacyResponse(node, (LegacyFileResponse)message);
                break;
            case RESPONSE_V2:
            case RESPONSE_V3:
                forwardResponse(node, (ResponseMessage<?>)message);
                break;
            default:

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<RoutingMessage> route(NodeContext node, Address origin) {
        // A new list is built on each call and filled by routeOne, so each call returns only the
        // messages produced in that pass.
        final List<RoutingMessage> msgs = new ArrayList<>();

        // Expiry runs before routing, so a request that has timed out produces no message in the
        // same pass.
        final Set<RequestKey<?>> newKeys = expireRequests(requestStore.keySet());

        routeAll(msgs, node, origin, newKeys);

        return msgs;
    }

    /**
     * Handles routing and updating a forwarded requests
     * @param node The node for which this request is from
     * @param msg The request message to be handled
     *
     */
    public void forwardRequest(final NodeContext node, final RequestMessage<?> msg) {

        // A request is ignored if it came from this installation, has a negative TTL (0 still
        // passes), or the policy exists and reports the node active and the address reachable.
        // Because && binds tighter than ||, those three policy tests form a single alternative.
        if (msg.getSrcId().equals(config.getInstallationId())
                || msg.getTtl() < 0
                || accessPolicy != null && accessPolicy.isActive(node) && accessPolicy.isReachable(node, msg.getAddress())) {
            // Ignore request
            return;
        }

        // Track newer route versions
        pathFilter.trackVersion(msg.getFileId(), msg.getRouteVersion());

        // The route version was tracked just before this, so even requests later treated as
        // repeats or route updates still register their version.
        final RequestKey<?> key = RouteTable.createKey(msg.getFileId(), msg.getSrcId());

        // The order of checks matters: a changed route wins over a repeated sequence number, so a
        // request carrying a new route version is confirmed even if its sequence number is old.
        if (requestStore.containsKey(key)) {
            // Check if this is a route update
            if (pathFilter.differs(requestStore.getPriority(key), msg.getRouteVersion())) {
                // Route in the request differs from the stored
                delivery.confirm(key, node, msg);
                return;
            }

            // Check if this is repeated message
            if (quotaGate.isRepeated(requestStore.getSequence(key), msg.getSeqNr())) {
                delivery.reject(key, node, msg);
                return;
            }
            delivery.acknowledge(key, node, msg);
            return;
        }

        // A key not yet in the store is handed to the updater as a new request.
        delivery.updateSignificant(key, node, msg);
    }

    /**
     * A response sent on the node answers the request there; a request sent on the node is not
     * sent on it again.
     */
    @Override
    public void onMessageQueued(RoutingMessage message, NodeContext node) {
        // Only keys already in the store are updated; a queued message for an unknown or expired
        // request changes nothing.
        if (message instanceof ResponseMessage) {
            final RequestKey<?> key = RouteTable.createKey(message.getFileId(), ((ResponseMessage<?>) message).getSrcId());
            if (requestStore.containsKey(key)) {
                requestStore.addAcknowledgement(key, node, message.getAddress());
            }
        } else if (message instanceof RequestMessage) {
            final RequestKey<?> key = RouteTable.createKey(message.getFileId(), ((RequestMessage<?>) message).getSrcId());
            if (requestStore.containsKey(key)) {
                requestStore.addPeer(key, node);
            }
        }
    }

    /**
     * Remove requests for a file
     *
     * @param fileId the file to remove.
     */
    public void removeFile(FileID fileId) {
        requestStore.removeByFile(fileId);
    }

    private void routeAll(final List<RoutingMessage> msgs, final NodeContext node, final Address origin,
                          final Set<RequestKey<?>> activeKeys) {
        for (RequestKey<?> key : activeKeys) {
            routeOne(msgs, node, origin, key);
        }
    }

    private void routeOne(final List<RoutingMessage> msgs, final NodeContext node, final Address origin,
                          RequestKey<?> key) {

        // The cached entry is found by file id only, so every source requesting the same file
        // shares it.
        RouteEntry entry = routes.lookup(key.getFileId());

        if (entry != null) {
            // A cached entry is forwarded only to a node recorded as a recipient of this request,
            // and only when its route version is newer than the stored value.
            final boolean isPatient = requestStore.hasRecipient(key, node);

            if (isPatient && pathFilter.isNewer(requestStore.getPriority(key), entry.getResponse().getRouteVersion())) {
                // Path is newer than previous data structure
                delivery.updateCurrent(entry, key);
                final Forwarder handler = handlerFor(node);
                handler.forward(msgs, node, origin, key, entry);
            }
        }

        // This test runs independently of the one above, so one call can both forward the cached
        // entry and resend the request. For example, a file expiry of 900 with a current time of
        // 1000 forces a resend.
        if (entry == null
                || entry.getResponse().getFileExpiry() < SystemTimeProvider.getSystemTime()
                || pathFilter.differs(entry.getResponse().getRouteVersion(), requestStore.getPriority(key))) {
            // Needs to resend the request
            delivery.collectRoutesForPeer(msgs, node, origin, key);
        }

    }

    private Forwarder handlerFor(final NodeContext node) {
        // Unicast nodes get an AddressForwarder, all others a SimpleForwarder.
        final Forwarder result = node.isUnicast()
                ? new AddressForwarder(requestStore, delivery)
                : new SimpleForwarder(requestStore, delivery);

        // The first Forwarder stored for a node is kept; the one built on any later call for that
        // node is discarded.
        return handlersByPeer.computeIfAbsent(node, key -> result);
    }

    private Set<RequestKey<?>> expireRequests(final Set<RequestKey<?>> currentKeys) {
        final long now = SystemTimeProvider.getSystemTime();
        Set<RequestKey<?>> expired = new HashSet<>();

        for (RequestKey<?> key : currentKeys) {
            if (isExpired(key, now)) {
                expired.add(key);
            }
        }

        // The expired keys are removed from the very set passed in, which route obtains from
        // requestStore.keySet(), and that same set is returned.
        currentKeys.removeAll(expired);

        return currentKeys;
    }

    private boolean isExpired(RequestKey<?> key, long now) {
        // Expiry is strict: with a timestamp of 1000 and a timeout of 500, the key is expired at
        // 1501 but still active at 1500.
        return requestStore.getTimestamp(key) + config.getTimeout() < now;
    }

    protected void storeRequest(final NodeContext node, final RequestMessage<?> msg) {
        final RequestKey<?> key = RouteTable.createKey(msg.getFileId(), msg.getSrcId());
        // Recording the node as a peer is what later lets onMessageQueued and routing find this
        // request key.
        requestStore.addPeer(key, node);
        FileRoutingPerfLogger.FileRoutingPerfLogger.forwardingRequest(node, msg);
    }

    protected void forwardResponse(NodeContext node, ResponseMessage<?> message) {
        final RequestKey<?> key = RouteTable.createKey(message.getFileId(), message.getSrcId());

        final Forwarder handler = handlerFor(node);
        handler.onResponse(key, node,message.getAddress());
        // A hop count of 1 is logged as answering as the file holder; any other count is logged as
        // forwarding.
        if(message.getHopCount() == 1) {
            FileRoutingPerfLogger.FileRoutingPerfLogger.respondAsFileHolder(node, message);
        } else {
            FileRoutingPerfLogger.FileRoutingPerfLogger.forwardingResponse(node, message);
        }
    }

    protected void forwardLegacyRequest(NodeContext node, LegacyFileRequest message) {
        // The mapped request id takes the place of the source id, so a legacy response mapped the
        // same way below finds the key its request stored.
        final RequestKey<?> key = RouteTable.createKey(message.getFileId(), idMapper.map(message.getRequestId()));
        requestStore.addPeer(key, node);
        FileRoutingPerfLogger.FileRoutingPerfLogger.forwardingRequest(node, message);
    }

    protected void forwardLegacyResponse(NodeContext node, LegacyFileResponse message) {
        final RequestKey<?> key = RouteTable.createKey(message.getFileId(), idMapper.map(message.getRequestId()));

        final Forwarder handler = handlerFor(node);
        // Legacy responses follow the same Forwarder path as newer ones once their key is built
        // from the mapped request id.
        handler.onResponse(key, node, message.getAddress());
        if(message.getHopCount() == 1) {
            FileRoutingPerfLogger.FileRoutingPerfLogger.respondAsFileHolder(node, message);
        } else {
            FileRoutingPerfLogger.FileRoutingPerfLogger.forwardingResponse(node, message);
        }
    }
}
