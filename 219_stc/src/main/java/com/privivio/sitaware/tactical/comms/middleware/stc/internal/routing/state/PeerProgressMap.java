package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.ResponseMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the largest file each network carries (its subnet size limit). A route through a network
 * with a limit below the size of the file is marked as size limited.
 */
public class PeerProgressMap {

    private final Map<String, Integer> maxFileSizes = new ConcurrentHashMap<>();

    /**
     * Sets the largest file size of the network.
     */
    public void logEntry(String network, int maxFileSize) {
        maxFileSizes.put(network, maxFileSize);
    }

    /**
     * Removes the file size limit of the network.
     */
    public void log(String network) {
        maxFileSizes.remove(network);
    }

    /**
     * @return true when the route of the response is size limited, or becomes so on the node.
     */
    public boolean limitFor(NodeContext node, ResponseMessage<?> response) {
        Integer limit = maxFileSizes.get(node.getNetworkName());
        return response.isSizeLimit() || (limit != null && response.getFileSize() > limit);
    }

    /**
     * @return true when the route, sent on from this node, is size limited.
     */
    public boolean isLocalPeer(NodeContext node, ResponseMessage<?> response) {
        return limitFor(node, response);
    }
}
