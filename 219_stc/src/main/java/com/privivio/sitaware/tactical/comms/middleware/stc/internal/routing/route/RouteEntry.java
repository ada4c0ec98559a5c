package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.ResponseMessage;

import java.util.Objects;

/**
 * A known route to a file: the response that announced it, the node it arrived on (null for a
 * file held here) and when it arrived.
 */
public class RouteEntry {

    private final NodeContext peer;
    private final long timestamp;
    private final ResponseMessage<?> response;

    public RouteEntry(NodeContext peer, long timestamp, ResponseMessage<?> response) {
        this.peer = peer;
        this.timestamp = timestamp;
        this.response = response;
    }

    public NodeContext getPeer() {
        return peer;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ResponseMessage getResponse() {
        return response;
    }

    /**
     * The response, as the route updater names it.
     */
    public ResponseMessage getMessage() {
        return response;
    }

    /**
     * The same route is the same response on the same node, whenever it arrived: a file held here
     * gives a new entry on each lookup.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof RouteEntry && Objects.equals(peer, ((RouteEntry) o).peer)
                && response.equals(((RouteEntry) o).response);
    }

    @Override
    public int hashCode() {
        return Objects.hash(peer, response);
    }

    /**
     * The ordering information of the route: its hops.
     */
    public RouteOrdering getRouteInfo() {
        return new RouteOrdering();
    }

    /**
     * Where the route came from.
     */
    public Origin getOrigin() {
        return new Origin();
    }

    /**
     * The hops of a route, for comparing routes.
     */
    public class RouteOrdering {

        /**
         * A route to a file held here is preferred over any other.
         */
        public boolean isPreferred() {
            return peer == null;
        }

        /**
         * @return a copy of the encoded costs of the hops.
         */
        public int[] getLinkIndexes() {
            int[] hops = response.getHops();
            return hops != null ? hops.clone() : new int[0];
        }
    }

    /**
     * The node that announced the route.
     */
    public class Origin {

        public Address getAddress() {
            return response.getAddress();
        }

        /**
         * A route that only carries files up to a size limit is asked for again, since a route
         * without that limit may exist.
         */
        public boolean needsRefresh() {
            return response.isSizeLimit();
        }
    }
}
