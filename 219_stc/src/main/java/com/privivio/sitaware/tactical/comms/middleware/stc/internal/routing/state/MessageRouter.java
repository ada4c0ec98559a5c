package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;

import java.util.Collection;

/**
 * Builds routing messages and initiates requests based on current state.
 */
public interface MessageRouter {

    /**
     * Collects all routing messages which should be sent to a peer.
     *
     * @param peer The peer which will receive the messages
     * @param address The address the peer is matched against
     * @return A collection of messages pending transmission
     */
    Collection<RoutingMessage> messagesFor(NodeContext peer, Address address);

    /**
     * Handles a routing message and starts any requests triggered by it.
     *
     * @param message The message to process
     * @param peer The originating peer
     */
    void handle(RoutingMessage message, NodeContext peer);

}
