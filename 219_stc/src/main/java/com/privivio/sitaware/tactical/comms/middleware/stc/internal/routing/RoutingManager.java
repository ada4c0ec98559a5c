package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.TxDataPackageBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.codec.MessageCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1.LegacyFileRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1.LegacyFileResponse;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v2.GenericFileRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v2.GenericFileResponse;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.RequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.ResponseMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.router.RequestRouter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.RouteTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.Router;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.forwarding.DeprecatedForwardingRouter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.forwarding.FileRoutingHandler;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.forwarding.ForwardingRouter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The RoutingManager class is the central class in the routing subsystem.
 */
public class RoutingManager<T> implements RouteService, RouteListener {

    /**
     * The fire methods iterate this list while other code may still register listeners. The
     * copy-on-write list gives each notification a snapshot, so a listener added during a dispatch
     * only receives later events.
     */
    private final List<RouteListener> listeners = new CopyOnWriteArrayList<>();

    private final RouteTable routeTable;
    private final ForwardingRouter broadcastHandler;
    private final RequestRouter<T> routeCache;
    private final MessageCodec<T> routeSelector;
    private final FileRoutingHandler requestHandler;
    private final DeprecatedForwardingRouter<T> responseHandler;

    public RoutingManager(RouteTable routeTable, ForwardingRouter broadcastHandler, RequestRouter<T> routeCache,
                          MessageCodec<T> routeSelector, FileRoutingHandler requestHandler, DeprecatedForwardingRouter<T> responseHandler) {
        this.routeTable = routeTable;
        this.routeSelector = routeSelector;
        this.broadcastHandler = broadcastHandler;
        this.routeCache = routeCache;
        this.requestHandler = requestHandler;
        this.responseHandler = responseHandler;

        // Registration comes after every field is set, because the table or cache may call back
        // into this instance as soon as it is registered.
        routeTable.addListener(this);  // Dispatch events upwards
        routeCache.addListener(this);  // Dispatch events upwards
    }

    /**
     * Use the dispatch method when a packages is received from another node.
     *
     * @param message  Received package
     * @param nodeContext the bindings
     */
    public void dispatch(RoutingMessage message, NodeContext nodeContext) {
        // Each message type goes to exactly one handler, after the perf logger records its
        // receipt. The cast relies on getType matching the concrete class, and unknown types are
        // ignored.
        switch (message.getType()) {
            case REQUEST_V1: // Request : A node at address from want us to route a request for a file.
                LegacyFileRequest request = (LegacyFileRequest) message;
                FileRoutingPerfLogger.FileRoutingPerfLogger.receiveRequest(nodeContext, request);
                requestHandler.onMessage(request, nodeContext);
                break;
            case REQUEST_V2:
                GenericFileRequest genericFileRequest = (GenericFileRequest) message;
                FileRoutingPerfLogger.FileRoutingPerfLogger.receiveRequest(nodeContext, genericFileRequest);
                responseHandler.forwardRequest(nodeContext, genericFileRequest);
                break;
            case REQUEST_V3:
                RequestMessage r = (RequestMessage) message;
                FileRoutingPerfLogger.FileRoutingPerfLogger.receiveRequest(nodeContext, r);
                broadcastHandler.forwardRequest(nodeContext, r);
                break;
            case RESPONSE_V1: // Response: An intermediate node has routed us a file response
                LegacyFileResponse legacyFileResponse = (LegacyFileResponse) message;
                FileRoutingPerfLogger.FileRoutingPerfLogger.receiveResponse(nodeContext, legacyFileResponse);
                routeTable.handleLegacyResponse(nodeContext, legacyFileResponse);
                responseHandler.onMessage(legacyFileResponse, nodeContext);
                break;
            case RESPONSE_V2:
                GenericFileResponse response3 = (GenericFileResponse) message;
                FileRoutingPerfLogger.FileRoutingPerfLogger.receiveResponse(nodeContext, response3);
                routeTable.handleResponse(nodeContext, response3);
                responseHandler.onMessage(response3, nodeContext);
                break;
            case RESPONSE_V3:
                ResponseMessage r3 = (ResponseMessage) message;
                FileRoutingPerfLogger.FileRoutingPerfLogger.receiveResponse(nodeContext, r3);
                routeTable.handleResponse(nodeContext, r3);
                broadcastHandler.onMessage(r3, nodeContext);
                break;
            default:
                break;
        }
    }

    /**
     * The dispatch for sending messages.
     * The message is updated with the next address.
     *
     * @param message Message to send
     * @param nodeContext the bindings
     */
    public void dispatch(TxDataPackageBuilder<RoutingMessage> message, NodeContext nodeContext) {
        // Routers fill the package in a fixed priority order. A router is tried only if every
        // earlier one queued all its pending messages. Once one runs out of capacity, the
        // remaining routers wait for a later package.
        if (tryRoute(message, broadcastHandler, nodeContext).isPrimary()
                && tryRoute(message, responseHandler, nodeContext).isPrimary()
                && tryRoute(message, requestHandler, nodeContext).isPrimary()) {
            tryRoute(message, routeCache, nodeContext);
        }
    }

    /**
     * A known route is reported to listeners at once, even if it is expiring or its origin needs
     * refresh; in those two cases a fresh request is sent as well. The result always comes from
     * the route cache, whether or not a request was made here.
     */
    @Override
    public int resolveRoute(final FileID fileId) {
        // First, try the route table to see if we have any registered routes for the file
        RouteEntry routeTableRoute = routeTable.lookup(fileId);
        // If a route was found, notify listeners of the routefound event
        if (routeTableRoute != null) {
            fireRouteFound(routeTable.getRoute(fileId));
        }
        // If no route was found, or the found route is not usable as it is, ask the route cache
        // for a route.
        if (routeTableRoute == null || routeTable.shouldRemove(routeTableRoute) || routeTableRoute.getOrigin().needsRefresh()) {
            routeCache.requestRoute(fileId);
        }
        return routeCache.getRequestResult();
    }

    @Override
    public void onRouteInvalidated(final FileID fileId, final Address brokenBy) {
        // Only the origin of the stored route can invalidate it, and reports from any other
        // address are ignored. brokenBy must be non-null whenever an entry exists.
        RouteEntry routeTableRoute = routeTable.lookup(fileId);
        // If a route exists, and it was broken by the node that sent this message, we will
        // remove our previous route request and the entry in our route table.
        if ((routeTableRoute != null) && brokenBy.equals(routeTableRoute.getOrigin().getAddress())) {
            FileRoutingPerfLogger.FileRoutingPerfLogger.knownRouteInvalidated(routeTableRoute);
            // The entry leaves both the table and the forwarding router before listeners are told.
            // A listener that resolves the file again then finds no stale entry and triggers a new
            // request.
            routeTable.invalidate(fileId);
            broadcastHandler.removeFile(fileId);
            fireRouteRemoved(fileId);
        }
    }

    @Override
    public RouteInfo getRoute(FileID fileID) {
        return routeTable.getRoute(fileID);
    }

    @Override
    public void addListener(final RouteListener listener) {
        listeners.add(listener);
    }

    public void updateRoutes(NodeContext nodeContext) {
        routeCache.update(nodeContext);
        routeTable.removeNode(nodeContext);
    }

    @Override
    public void notifyRouteFound(RouteInfo route) {
        fireRouteFound(route);
    }

    @Override
    public void onNoRouteFound(FileID fileId) {
        fireNoRouteFound(fileId);
    }

    @Override
    public void onRouteRemoved(FileID fileId) {
        fireRouteRemoved(fileId);
    }

    @Override
    public void onRouteUpdated(FileID fileID, int oldCost, int newCost) {
        fireRouteUpdated(fileID, oldCost, newCost);
    }

    /**
     * Only the route table is emptied; the route cache and the forwarding routers keep their
     * state.
     */
    public void clear() {
        routeTable.removeExpired();
    }

    /**
     * @param message     The message to queue
     * @param router      The path for the message
     * @param nodeContext NodeContext
     * @return If the message was successfully queued
     */
    private NextHop tryRoute(TxDataPackageBuilder<RoutingMessage> message,
                             Router router,
                             NodeContext nodeContext) {
        // The hop starts as the package receiver; if that is null, the first pending message fixes
        // it. Only messages for that hop are added and marked queued, and the rest stay pending.
        // For example, with no receiver and pending messages to A, B, A, both A messages are added
        // and B is left. Capacity is checked before the address, so a message too large for the
        // package ends the loop even when it would have been skipped. The result is false only
        // when capacity ran out.
        Address nextHop = message.getReceiver();
        for (RoutingMessage m : router.route(nodeContext, nextHop)) {
            if (message.getRemainingCapacity() < routeSelector.getEncodedSize(m)) {
                return new NextHop(false, nextHop);
            }
            nextHop = resolveAddress(m, nextHop);
            if (m.getAddress().equals(nextHop)) {
                message.add(m, m.getAddress());
                router.onMessageQueued(m, nodeContext);
            }
        }
        return new NextHop(true, nextHop);
    }


    private static Address resolveAddress(RoutingMessage m, Address a) {
        // A null hop means none has been chosen yet, so the message's own address is taken.
        return a == null ? m.getAddress() : a;
    }

    /**
     * Utility method for notifying route listeners of a rountefound event.
     *
     * @param route RouteInfo for the route that was found
     */
    private void fireRouteFound(RouteInfo route) {
        for (RouteListener listener : listeners) {
            listener.notifyRouteFound(route);
        }
    }

    /**
     * Utility method for notifying route listeners of a router removed event.
     *
     * @param fileId ID of the removed route
     */
    private void fireRouteRemoved(FileID fileId) {
        for (RouteListener listener : listeners) {
            listener.onRouteRemoved(fileId);
        }
    }

    private void fireNoRouteFound(FileID fileId) {
        // Unlike the other fire methods, this one also logs the event.
        FileRoutingPerfLogger.FileRoutingPerfLogger.noRouteFound(fileId);
        for (RouteListener listener : listeners) {
            listener.onNoRouteFound(fileId);
        }
    }


    private void fireRouteUpdated(FileID updatedFile, int oldCost, int newCost) {
        for (RouteListener listener : listeners) {
            listener.onRouteUpdated(updatedFile, oldCost, newCost);
        }
    }
}
