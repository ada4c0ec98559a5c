package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.forwarding;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RequestKey;

import java.util.List;

/**
 * Sends a known route back towards the requesters of a file on one node.
 */
interface Forwarder {

    /**
     * Adds the responses the node still has to send for the request.
     */
    void forward(List<RoutingMessage> messages, NodeContext node, Address origin, RequestKey<?> key, RouteEntry entry);

    /**
     * Records that a response for the request was heard on the node from the address.
     */
    void onResponse(RequestKey<?> key, NodeContext node, Address address);
}
