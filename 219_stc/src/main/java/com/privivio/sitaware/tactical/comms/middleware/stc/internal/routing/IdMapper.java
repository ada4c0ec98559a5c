package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1.LegacyFileResponse;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v2.GenericFileRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v2.GenericFileResponse;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.ResponseMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RoutingContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps between the current routing messages and those of nodes that use an older protocol
 * version (up to STC 3.3). The request ids of the oldest messages are mapped to requester keys
 * that cannot be mistaken for installation ids.
 */
public class IdMapper {

    private static final String LEGACY_REQUEST_PREFIX = "request-";

    private final Map<Integer, Object> requestKeys = new HashMap<>();

    public IdMapper(RoutingContext<?> context) {
    }

    /**
     * @return the requester key of a legacy request id.
     */
    public Object map(int requestId) {
        return requestKeys.computeIfAbsent(requestId, id -> LEGACY_REQUEST_PREFIX + id);
    }

    /**
     * Forgets the keys of the legacy request ids seen so far.
     */
    public void flush() {
        requestKeys.clear();
    }

    /**
     * @return true when the node needs the messages of the older protocol.
     */
    public boolean supportsNode(NodeContext node) {
        return node.getCompatibilityVersion().isBelowOrEqualTo(StcCompatibilityVersion.UpToStc33);
    }

    public <T> RoutingMessage createMappedRoute(FileID fileId, int priority, T installationId, int sequence,
                                                NodeContext node, int retries) {
        return new GenericFileRequest<>(fileId, priority, installationId, sequence, false, retries, node.getAddress());
    }

    public RoutingMessage createMappedRoute(Address address, boolean isLocalPeer, int[] hops, FileID fileId,
                                            int fileSize, long fileExpiry, boolean isCompressed, int ttl,
                                            int priority, int sequence, Object installationId) {
        return new GenericFileResponse<>(fileId, priority, installationId, fileSize, fileExpiry, isLocalPeer,
                isCompressed, ttl, hops, address);
    }

    /**
     * @return the legacy response as a current response, or null when it cannot be converted.
     */
    public ResponseMessage<Object> toResponse(LegacyFileResponse response) {
        if (response.getFileId() == null) {
            return null;
        }
        return new ResponseMessage<>(response.getFileId(), (int) response.getRouteVersion(), map(response.getRequestId()),
                response.getFileSize(), response.getFileExpiryDate(), false, response.isCompressed(),
                response.getHopCount(), new int[0], response.getAddress());
    }
}
