package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.IdMapper;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.RequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.ResponseMessage;

/**
 * Route factory for transmitter and nodes peer communication
 *
 *
 */
public class RouteFactory {

    /**
     * Only static factory methods are offered, so no instances are made.
     */
    private RouteFactory() {
        // Intentionally empty
    }

    /**
     * Create route for a node and file ID
     *
     * @param fileId file id to create the route for
     * @param installationId installation id for the node
     * @param node node to create the route for
     * @param priority priority of the message
     * @param sequence sequence number of the message
     * @param retries number of retries
     * @param idProvider ID mapper information
     * @param <T> installation ID
     * @return route message
     */
    public static <T> RoutingMessage createRoute(FileID fileId, T installationId, NodeContext node, int priority,
                                                 int sequence, int retries, IdMapper idProvider) {

        // The address is only used by the fallback request below; a mapped route takes it from the
        // node itself.
        Address address = node.getAddress();

        // Nodes the mapper supports get a mapped route representation; all others fall back to the
        // plain address-based request message.
        if (idProvider.supportsNode(node)) {
            return idProvider.createMappedRoute(fileId, priority, installationId, sequence, node, retries);
        }

        // The fixed false flag means this path never sets that option on a request.
        return new RequestMessage<>(fileId, priority, installationId, sequence, false, retries, address);
    }

    /**
     * Creates a route from address for a node and file ID where the node is the (next) destination
     *
     * @param address the address to create the route for
     * @param isLocalPeer true if file is for local peer
     * @param hops the hops for the route
     * @param fileId the file ID for the route
     * @param fileSize the file size
     * @param fileExpiry the file expiry
     * @param isCompressed true if the file is compressed
     * @param ttl the time to live
     * @param priority the route priority
     * @param sequence the route sequence
     * @param installationId the installation ID to create the route for
     * @param idProvider the ID provider to use
     * @param node the next destination node to the route
     * @return a routing message with unique node ID representation
     */
    public static RoutingMessage createRouteFromAddress(Address address, boolean isLocalPeer, int[] hops,
                                                        FileID fileId,
                                                        int fileSize, long fileExpiry, boolean isCompressed, int ttl,
                                                        int priority, int sequence, Object installationId,
                                                        IdMapper idProvider, NodeContext node) {

        // The same mapper decision as createRoute: supported nodes get a mapped response, all
        // others a ResponseMessage carrying the address.
        if (idProvider.supportsNode(node)) {
            return idProvider.createMappedRoute(address, isLocalPeer, hops, fileId, fileSize, fileExpiry,
                    isCompressed, ttl,
                    priority, sequence, installationId);
        }

        // The installation ID is passed through untyped here, so the message's type parameter is
        // inferred as Object.
        return new ResponseMessage<>(fileId, priority, installationId, fileSize, fileExpiry, isLocalPeer, isCompressed,
                ttl, hops, address);
    }
}
