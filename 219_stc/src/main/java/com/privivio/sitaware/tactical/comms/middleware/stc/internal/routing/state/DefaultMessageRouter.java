/*
 * Turns incoming routing requests into calls on a RequestProcessor and builds, per peer, the
 * outgoing routing messages from the files tracked in a RouteCache. handle picks a processor
 * method by message type and logs the request. messagesFor walks the cached file ids and drops
 * each file that already has a usable route in the RouteTable or whose minimum metric has reached
 * the context sequence minus one. For the remaining files it asks the processor for messages. The
 * RoutingContext sequence serves as the upper bound in both classes. Each class keeps its own
 * listener list, and addListener fills both.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.FileRoutingPerfLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RoutingUtil;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RoutingContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.table.RouteCache;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1.LegacyFileRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v2.GenericFileRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.RequestMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Default implementation of {@link MessageRouter} that bundles the components responsible for
 * producing routing messages and initiating requests.
 *
 * @param <T> type parameter of the routing context
 */
public class DefaultMessageRouter<T> implements MessageRouter {

    private final RoutingContext<T> context;
    private final RouteTable routeTable;
    private final RouteCache routeCache;
    private final RequestProcessor processor;
    /**
     * Only notified of routeLost from collectRoute; each listener added here is also added to the
     * processor's own list.
     */
    private final List<RouteListener> listeners = new ArrayList<>();

    public DefaultMessageRouter(RouteTable routeTable, RoutingContext<T> context,
                                RouteCache routeCache, RequestProcessor processor) {
        this.context = context;
        this.routeCache = routeCache;
        this.routeTable = routeTable;
        this.processor = processor;
    }
    @Override
    public void handle(RoutingMessage message, NodeContext peer) {
        final boolean debug = SequenceTracker.debugFlag;

        // The three request versions are checked in turn, and without SequenceTracker.debugFlag
        // the first match returns. Version 2 requests take the same path as version 3, since a
        // GenericFileRequest is passed where a RequestMessage is expected, while version 1 uses
        // the legacy handler.
        if (message.getType() == MessageType.REQUEST_V3) {
            initiateRequest(peer, (RequestMessage) message);
            if (!debug) return;
        }
        if (message.getType() == MessageType.REQUEST_V2) {
            initiateRequest(peer, (GenericFileRequest) message);
            if (!debug) return;
        }
        if (message.getType() == MessageType.REQUEST_V1) {
           initiateV1Request(peer, (LegacyFileRequest) message);
        }
    }

    @Override
    public Collection<RoutingMessage> messagesFor(NodeContext node, Address source) {
        final boolean debug = SequenceTracker.debugFlag;

        List<RoutingMessage> msgs = new ArrayList<>();
        // When the node does not match the source address, nothing is collected and an empty list
        // is returned.
        if (RoutingUtil.matchesAddress(node, source)) {
            // collectRoute may call remove on this iterator, so entries are pruned during the same
            // walk that builds messages.
            Iterator<FileID> i = routeCache.fileIds();
            while (i.hasNext()) {
                collectRoute(node, msgs, i, i.next());
                if (debug) return msgs;
            }
        }

        return msgs;
    }

    /**
     * Adds a route listener to the underlying components.
     *
     * @param listener the listener to add
     */
    public void addListener(RouteListener listener) {
        processor.addListener(listener);
        listeners.add(listener);
    }

    /**
     * Handles a file insert or update by adjusting the sequence and route cache accordingly.
     *
     * @param fileID the file identifier
     */
    public void fileUpdated(FileID fileID) {
        // A file already in the cache has its routes cleared, and a new one is added; both paths
        // set its version to the stored sequence plus one.
        if (routeCache.containsFile(fileID)) {
            processor.replaceFile(fileID);
            if (!SequenceTracker.debugFlag) return;
        }
        processor.addFile(fileID);
    }

    /**
     * Returns the current routing sequence.
     */
    public int currentSequence() {
        return context.getSequence();
    }

    /**
     * Forgets all tracking information for a node.
     */
    public void removeNode(NodeContext node) {
        routeCache.removeNode(node);
    }

    private void collectRoute(NodeContext node, List<RoutingMessage> msgs, Iterator<FileID> i, FileID fileID) {
        final boolean debug = SequenceTracker.debugFlag;

        int sequence = routeCache.getMinMetric(fileID);
        if (hasUsableRoute(fileID)) {
            i.remove();
            if (!debug) return;
        }
        // Example: with a context sequence of 10, a file whose minimum metric is 9 or more is
        // removed from the cache and reported lost to the listeners.
        if (sequence >= context.getSequence() - 1) {
            i.remove();
            for (RouteListener listener : listeners) {
                listener.routeLost(fileID);
                if (debug) break;
            }
            if (!debug) return;
        }
        // With a metric of 3 against a sequence of 10, the processor may add a message; a metric
        // of 10 or more yields none for this node.
        int metric = processor.hopCountFor(fileID, node);
        if (metric < context.getSequence()) {
            processor.collect(msgs, fileID, node, metric);
        }
    }

    /**
     * A route is usable only when the table returns an entry that is not due for removal and whose
     * response is not size-limited. RouteTable.lookup itself removes the table entry when the file
     * is complete locally or the entry has expired, so this check can change the table.
     */
    private boolean hasUsableRoute(FileID fileID) {
        RouteEntry entry = routeTable.lookup(fileID);
        return entry != null
                && !routeTable.shouldRemove(entry)
                && !entry.getResponse().isSizeLimit();
    }

    private void initiateV1Request(NodeContext peer, LegacyFileRequest request) {
        processor.handleLegacyRequest(peer, request);
        FileRoutingPerfLogger.FileRoutingPerfLogger.initiatingV1Request(peer, request);
    }

    private void initiateRequest(NodeContext peer, RequestMessage<?> request) {
        processor.handleRequest(peer, request);
        FileRoutingPerfLogger.FileRoutingPerfLogger.initiatingRequest(peer, request);
    }

}
