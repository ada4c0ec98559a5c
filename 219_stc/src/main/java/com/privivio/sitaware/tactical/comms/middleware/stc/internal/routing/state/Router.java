package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;

import java.util.Collection;

/**
 * One of the routers the routing manager asks for messages to send on a node.
 */
public interface Router {

    /**
     * Handles a message received on the node.
     */
    void onMessage(RoutingMessage message, NodeContext node);

    /**
     * @return the messages waiting to be sent on the node; a non-null origin limits them to that
     * address.
     */
    Collection<RoutingMessage> route(NodeContext node, Address origin);

    /**
     * Told that one of the messages was put in a data package for the node.
     */
    void onMessageQueued(RoutingMessage message, NodeContext node);
}
