package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.IdMapper;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.table.RouteCache;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RoutingContext;

/**
 * Keeps the route cache of the files this node asks routes for: the route version asked for and
 * the sequence numbers of the requests.
 */
public class RouteMaintainer {

    private final RouteCache cache;
    private final SequenceStore sequenceStore;
    private final SequenceTracker sequenceTracker;

    public RouteMaintainer(RouteCache cache, SequenceStore sequenceStore, SequenceTracker sequenceTracker,
                           RoutingContext<?> context, IdMapper idMapper) {
        this.cache = cache;
        this.sequenceStore = sequenceStore;
        this.sequenceTracker = sequenceTracker;
    }

    /**
     * Starts keeping the file, at the newest route version known for it.
     */
    void startRequest(FileID fileId) {
        if (!cache.containsFile(fileId)) {
            cache.addFile(fileId);
        }
        cache.setVersion(fileId, sequenceTracker.currentSequence(fileId));
    }

    void stopRequest(FileID fileId) {
        if (cache.containsFile(fileId)) {
            cache.clearRoutes(fileId);
        }
    }

    int getVersion(FileID fileId) {
        return cache.getVersion(fileId);
    }

    int nextSequence(FileID fileId) {
        return sequenceStore.next(fileId);
    }

    void removeNode(NodeContext node) {
        cache.removeNode(node);
    }
}
