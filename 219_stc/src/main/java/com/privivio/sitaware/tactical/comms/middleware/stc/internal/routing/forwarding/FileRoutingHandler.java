/*
 * Router for version 1 file requests. onMessage stores each new LegacyFileRequest in the route
 * index together with the node it arrived on. route hands the work to FileRouteSender.collect,
 * which checks the stored requests against the route table. onMessageQueued passes each queued
 * LegacyFileResponse to sender.sent, so that node counts as answered and gets no further response
 * for the request. Messages of every other type are ignored in both onMessage and onMessageQueued.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.forwarding;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.IdMapper;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1.LegacyFileRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1.LegacyFileResponse;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RoutingContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RouteIndex;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.RouteTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.Router;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.SequenceTracker;

import java.util.Collection;

/**
 * Handles the file requests of nodes that use the version 1 protocol: each request is kept in the
 * route index and answered by the {@link FileRouteSender} once a route to the file is known.
 */
public class FileRoutingHandler implements Router {

    /**
     * This is the state package's RouteTable. collect looks files up in it to decide whether a
     * request can be answered yet.
     */
    private final RouteTable routeTable;
    private final RouteIndex index;
    private final FileRouteSender sender;

    public FileRoutingHandler(RouteTable routeTable, SequenceTracker sequenceTracker, LinkStateManager linkState,
                              RoutingContext<?> context, RouteIndex index, FileRouteSender sender, IdMapper idMapper) {
        this.routeTable = routeTable;
        this.index = index;
        this.sender = sender;
    }

    @Override
    public void onMessage(RoutingMessage message, NodeContext node) {
        // Only REQUEST_V1 messages pass, and the cast below depends on this check.
        if (message.getType() != MessageType.REQUEST_V1) {
            return;
        }
        LegacyFileRequest request = (LegacyFileRequest) message;
        // The first request seen for an id is kept. A repeat of the same id, even from another
        // node, replaces neither the source node, the sequence nor the time.
        if (!index.contains(request.getRequestId())) {
            // The sequence number is cast to int, and the request is stamped with the current
            // system time.
            index.putSource(request.getRequestId(), request.getFileId(), (int) request.getSequenceNumber(),
                    SystemTimeProvider.getSystemTime(), node, request.getAddress());
        }
    }

    @Override
    public Collection<RoutingMessage> route(NodeContext node, Address origin) {
        // The origin is passed through unchanged; a null origin yields responses for every
        // requester of the requests that came in on this node.
        return sender.collect(node, origin, routeTable);
    }

    @Override
    public void onMessageQueued(RoutingMessage message, NodeContext node) {
        // Only LegacyFileResponse changes state here. Other queued messages are ignored, so
        // assignment happens only once a response has actually been queued.
        if (message instanceof LegacyFileResponse) {
            sender.sent((LegacyFileResponse) message, node);
        }
    }
}
