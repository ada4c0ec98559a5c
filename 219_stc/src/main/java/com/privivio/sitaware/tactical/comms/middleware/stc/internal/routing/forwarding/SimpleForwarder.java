/*
 * Forwarder for broadcast nodes, where the node's own address stands for every requester. forward
 * adds an unacknowledged response to that address only when the origin is absent or is the node
 * itself. onResponse records the acknowledgement under that same address, whoever sent the
 * response.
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
 * Forwards routes on a broadcast node: one response to the node's address reaches every requester,
 * and any response heard on the node answers the request there.
 */
class SimpleForwarder implements Forwarder {

    private final RouteTable requestTable;
    private final RouteUpdater updater;

    SimpleForwarder(RouteTable requestTable, RouteUpdater updater) {
        this.requestTable = requestTable;
        this.updater = updater;
    }

    @Override
    public void forward(List<RoutingMessage> messages, NodeContext node, Address origin, RequestKey<?> key, RouteEntry entry) {
        // A null origin means no filter. Any other origin than the node's address gets nothing,
        // because the only response here is addressed to the node.
        if (origin == null || origin.equals(node.getAddress())) {
            // A single response to node.getAddress() serves every requester on the node.
            updater.addUnacknowledged(messages, node, key, entry, node.getAddress());
        }
    }

    @Override
    public void onResponse(RequestKey<?> key, NodeContext node, Address address) {
        if (requestTable.containsKey(key)) {
            // The address argument is ignored, so the acknowledgement is keyed by the same node
            // address that forward uses.
            requestTable.addAcknowledgement(key, node, node.getAddress());
        }
    }
}
