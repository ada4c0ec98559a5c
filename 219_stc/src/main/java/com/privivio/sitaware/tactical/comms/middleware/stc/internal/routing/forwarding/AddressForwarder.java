/*
 * Forwarder for nodes where each requester is reached at its own address. forward leaves the
 * building of responses wholly to the route updater. onResponse records acknowledgements in the
 * request table under the address the response came from. Both methods use only the table and
 * updater given at construction.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.forwarding;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RequestKey;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RouteTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RouteUpdater;

import java.util.List;

/**
 * Forwards routes on a node that reaches each requester at its own address: every requester gets
 * the response until it is acknowledged.
 */
class AddressForwarder implements Forwarder {

    private final RouteTable requestTable;
    private final RouteUpdater updater;

    AddressForwarder(RouteTable requestTable, RouteUpdater updater) {
        this.requestTable = requestTable;
        this.updater = updater;
    }

    @Override
    public void forward(List<RoutingMessage> messages, NodeContext node, Address origin, RequestKey<?> key, RouteEntry entry) {
        // The origin is passed on unchanged, so any filtering by origin happens inside
        // collectRoutes; SimpleForwarder checks the origin itself before calling the updater.
        updater.collectRoutes(messages, node, origin, key, entry);
    }

    @Override
    public void onResponse(RequestKey<?> key, NodeContext node, Address address) {
        // A response for a key that is not in the table is dropped, so acknowledgements are only
        // kept for requests still tracked.
        if (requestTable.containsKey(key)) {
            // The acknowledgement is stored under the responder's own address, so only that
            // requester counts as answered; SimpleForwarder stores it under the node's address
            // instead.
            requestTable.addAcknowledgement(key, node, address);
        }
    }
}
