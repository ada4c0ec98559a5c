/*
 * Builds version 1 file responses from the route index and the route table it is given, and marks
 * a node as answered once a response is queued for it. collect walks every request id in the index
 * and keeps those whose source is the given node and that are not yet assigned to it. For each of
 * these whose file has a route entry, it emits one LegacyFileResponse per requester address. sent
 * then adds the node to the request's assigned nodes, and from then on collect skips that request
 * on that node. Calls therefore run collect, then queueing, then sent.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.forwarding;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.IdMapper;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1.LegacyFileResponse;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.ResponseMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RouteIndex;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RouteTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.PeerProgressMap;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.SequenceTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Answers the version 1 requests kept in the route index: the node a request came on gets one
 * response for each requester address, once a route to the file is known.
 */
public class FileRouteSender {

    /**
     * The only field: collect reads it, and sent writes the assigned nodes into it.
     */
    private final RouteIndex index;

    public FileRouteSender(RouteTable forwardingTable, IdMapper idMapper, RouteIndex index,
                           PeerProgressMap peerProgressMap, SequenceTracker sequenceTracker) {
        this.index = index;
    }

    List<RoutingMessage> collect(NodeContext node, Address origin,
                                 com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.RouteTable routes) {
        List<RoutingMessage> messages = new ArrayList<>();
        for (Iterator<Integer> it = index.iterator(); it.hasNext(); ) {
            int requestId = it.next();
            // A request is answered only on the node it came in on, and only until that node is
            // assigned to it.
            if (!index.isSource(requestId, node) || index.containsAssignedNode(requestId, node)) {
                continue;
            }
            FileID fileId = index.getFileId(requestId);
            RouteEntry entry = routes.lookup(fileId);
            Set<Address> requesters = index.getRoutes(requestId, node);
            // When no route is known yet, or no requester is recorded for this node, the request
            // stays in the index and is checked again on the next call.
            if (entry == null || requesters == null) {
                continue;
            }
            ResponseMessage<?> response = entry.getResponse();
            for (Address requester : requesters) {
                // A null origin lets every requester through; otherwise only the requester equal
                // to origin gets a response. For example, with requesters A and B and origin B,
                // one response is built, for B.
                if (origin == null || origin.equals(requester)) {
                    // The hop count goes up by one for the hop from this node, so a route heard
                    // with 2 hops goes out with 3. Size, expiry, compression and route version are
                    // copied from the stored response.
                    messages.add(new LegacyFileResponse(fileId, requestId, response.getFileSize(), response.getFileExpiry(),
                            response.isCompressed(), response.getHopCount() + 1, requester, response.getRouteVersion()));
                }
            }
        }
        return messages;
    }

    /**
     * The node has been answered for the request.
     */
    void sent(LegacyFileResponse response, NodeContext node) {
        // The request may have left the index between collect and queueing, so the node is only
        // assigned while the request is still there.
        if (index.contains(response.getRequestId())) {
            index.addAssignedNode(response.getRequestId(), node);
        }
    }
}
