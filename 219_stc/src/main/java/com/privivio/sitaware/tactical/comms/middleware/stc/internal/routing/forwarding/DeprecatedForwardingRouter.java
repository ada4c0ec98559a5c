/*
 * Routes file requests and responses like its parent router, but dispatches only version 1 and
 * version 2 messages and flushes the IdMapper before each forwarded request. The one IdMapper
 * instance goes to the parent constructor, where it maps legacy request ids, and is also kept
 * here. That lets forwardRequest flush it first and then hand the request to the parent's checks
 * unchanged.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.forwarding;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.IdMapper;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RoutingContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RouteTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RouteUpdater;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1.LegacyFileRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1.LegacyFileResponse;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v2.GenericFileRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v2.GenericFileResponse;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.RequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.SequenceStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.SequenceTracker;

@Deprecated
public class DeprecatedForwardingRouter<T> extends ForwardingRouter {

    /**
     * Same instance the parent receives as its idMapper, so flushing it here affects the ids the
     * parent maps for legacy requests and responses.
     */
    private final IdMapper cacheFlusher;

    public DeprecatedForwardingRouter(com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.RouteTable routeTable, RouteTable requestTable, SequenceTracker requestVerifier, LinkStateManager nodeFilter, RouteUpdater responseHandler, RoutingContext<T> config, SequenceStore ackHandler, IdMapper cacheFlusher) {
        super(routeTable, requestTable, requestVerifier, nodeFilter, responseHandler, config, ackHandler, cacheFlusher);
        this.cacheFlusher = cacheFlusher;
    }

    @Override
    public void onMessage(RoutingMessage message, NodeContext node) {
        // Only REQUEST_V1, REQUEST_V2, RESPONSE_V1 and RESPONSE_V2 are handled; REQUEST_V3,
        // RESPONSE_V3 and any other type reach the empty default and leave the request store
        // untouched.
        switch (message.getType()) {
            case REQUEST_V1:
                forwardLegacyRequest(node, (LegacyFileRequest)message);
                break;
            case REQUEST_V2:
                // A version 2 request only records the sending node as a peer under its file and
                // source key; it does not go through forwardRequest here.
                storeRequest(node, (GenericFileRequest)message);
                break;
            case RESPONSE_V1:
                forwardLegacyResponse(node, (LegacyFileResponse)message);
                break;
            case RESPONSE_V2:
                forwardResponse(node, (GenericFileResponse)message);
                break;
            default:

        }
    }

    @Override
    public void forwardRequest(NodeContext node, RequestMessage<?> msg) {
        // The flush runs before the parent's ignore checks, so it happens even for requests the
        // parent then discards because of source, TTL or reachability.
        cacheFlusher.flush();
        super.forwardRequest(node, msg);
    }
}
