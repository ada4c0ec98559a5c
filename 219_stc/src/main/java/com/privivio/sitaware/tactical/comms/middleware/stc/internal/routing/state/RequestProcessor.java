/*
 * Keeps per-file route metrics in a RouteCache up to date from incoming requests and produces
 * route messages for a peer from them. Both request forms feed applyRequest, which turns the
 * request's number into a cost and stores it for the sending peer. It also records the number in
 * the SequenceStore and tells listeners when the file's minimum metric rises. addFile and
 * replaceFile set a file's cached version one above its stored sequence, and collect compares a
 * candidate cost built from that version with the cost last held for the node.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.IdMapper;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RoutingContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.table.RouteCache;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1.LegacyFileRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.RequestMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Processes incoming requests and produces routing responses.
 */
public class RequestProcessor {

    private final RouteCache routeCache;
    private final SequenceStore sequenceStore;
    private final SequenceTracker sequenceTracker;
    private final RoutingContext<?> context;
    private final IdMapper idMapper;
    private final List<RouteListener> listeners = new ArrayList<>();

    public RequestProcessor(RouteCache routeCache, SequenceStore sequenceStore,
                            SequenceTracker sequenceTracker, RoutingContext<?> context,
                            IdMapper idMapper) {
        this.routeCache = routeCache;
        this.sequenceStore = sequenceStore;
        this.sequenceTracker = sequenceTracker;
        this.context = context;
        this.idMapper = idMapper;
    }

    public void addListener(RouteListener listener) {
        listeners.add(listener);
    }

    void addFile(FileID fileID) {
        routeCache.addFile(fileID);
        // Example: if the store holds sequence 4 for the file, its cached version becomes 5.
        routeCache.setVersion(fileID, sequenceStore.sequenceOf(fileID) + 1);
    }

    void replaceFile(FileID fileID) {
        routeCache.clearRoutes(fileID);
        routeCache.setVersion(fileID, sequenceStore.sequenceOf(fileID) + 1);
    }

    void handleRequest(NodeContext peer, RequestMessage<?> request) {
        applyRequest(peer, request.getFileId(), request.getSeqNr());
    }

    public void handleLegacyRequest(NodeContext peer, LegacyFileRequest request) {
        // Legacy requests supply their retry count in place of the sequence number.
        applyRequest(peer, request.getFileId(), request.getRetryCount());
    }

    private void applyRequest(NodeContext peer, FileID fileId, int seqNr) {
        final boolean debug = SequenceTracker.debugFlag;

        int metric = routeCache.computeCost(fileId, seqNr);
        // Captured before updateMetric so that a rise caused by this request can be detected.
        int oldMin = routeCache.getMinMetric(fileId);
        routeCache.updateMetric(fileId, peer, metric);
        sequenceStore.record(fileId, seqNr);
        if (routeCache.getMinMetric(fileId) > oldMin) {
            for (RouteListener listener : listeners) {
                // The metric reported is one above the cost just stored, paired with the context's
                // current sequence.
                listener.routeImproved(fileId, metric + 1, context.getSequence());
                if (debug) break;
            }
        }
    }

    void collect(List<RoutingMessage> msgs, FileID fileID, NodeContext node, int metric) {
        int seq = sequenceStore.candidateCost(metric, routeCache.getVersion(fileID));
        int oldseq = routeCache.getCost(fileID, node);
        // A negative stored cost means none is held for the node yet, so a message is added;
        // otherwise one is added only when the store ranks the new cost better.
        if (oldseq < 0 || sequenceStore.isBetter(oldseq, seq)) {
            msgs.add(buildRoute(fileID, node, seq));
        }
    }

    int hopCountFor(FileID fileID, NodeContext exclude) {
        long timestamp = routeCache.getTimestamp(fileID, exclude);
        // A timestamp of zero or less for this node counts as zero hops.
        if (timestamp <= 0) {
            return 0;
        }

        int hopCount = routeCache.getMetric(fileID, exclude);
        // Example: for a timestamp of 1000 and flags of 500, from time 1500 on, the stored metric
        // is returned plus one.
        if (timestamp + context.getFlags() <= SystemTimeProvider.getSystemTime()) {
            return hopCount + 1;
        }

        return hopCount;
    }

    private RoutingMessage buildRoute(FileID fileID, NodeContext exclude, int seq) {
        int sequence = sequenceTracker.currentSequence(fileID);
        // The message's metric is one below the context's hop value.
        int metric = context.getHops() - 1;
        return RouteFactory.createRoute(fileID, context.getInstallationId(), exclude, sequence, seq, metric, idMapper);
    }

}
