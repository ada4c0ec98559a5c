/*
 * Keeps one PendingRequest per wanted file and turns them into RequestMessages each time route is
 * called for a node. requestRoute registers the file with the maintainer and takes its first
 * sequence number. route drops requests whose file has a route, starts a new round with a fresh
 * sequence once the interval has passed, and emits a request for each node not yet served this
 * round. onMessageQueued marks a node as served. onMessage ends a request once a route exists, and
 * update forgets a departed node. The pending map is a plain LinkedHashMap with no locking, while
 * listeners sit in a CopyOnWriteArrayList.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.table.RouteCache;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.RequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.router.RequestRouter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RoutingContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks the network for routes to the files this node wants. Each round a request is sent once on
 * every node; a new round starts after the resend interval, until a route is known or the retries
 * are used up, when the listeners are told that no route was found.
 *
 * @param <T> the type of the installation ids
 */
public class RouteCoordinator<T> implements RequestRouter<T> {

    /**
     * A non-null lookup here means a route is known, and that ends the request for the file.
     */
    private final RouteTable routeTable;
    private final RoutingContext<T> context;
    private final RouteMaintainer maintainer;
    private final List<RouteListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Insertion order is kept, so requests are emitted in the order the files were asked for.
     */
    private final Map<FileID, PendingRequest> pending = new LinkedHashMap<>();

    public RouteCoordinator(RouteTable routeTable, RoutingContext<T> context, RouteCache cache, RouteMaintainer maintainer) {
        this.routeTable = routeTable;
        this.context = context;
        this.maintainer = maintainer;
    }

    private final class PendingRequest {
        /**
         * Each new round decrements this, and the request fails once it drops below zero. With a
         * value of 2, the first round and two resends go out, and the request fails at the third
         * interval.
         */
        private int roundsLeft = context.getSequence();
        /**
         * The first round starts at creation, so the first resend comes one interval after
         * requestRoute.
         */
        private long roundStart = SystemTimeProvider.getSystemTime();
        /**
         * requestRoute sets this right after construction, and each new round replaces it.
         */
        private int sequence;
        /**
         * Holds the nodes this round's request was queued on; it is cleared at the start of each
         * round.
         */
        private final Set<NodeContext> sentThisRound = new HashSet<>();
    }

    @Override
    public void addListener(RouteListener listener) {
        listeners.add(listener);
    }

    @Override
    public void requestRoute(FileID fileId) {
        // Asking again for a file already pending changes nothing: no new sequence is taken and
        // the round is not reset.
        if (!pending.containsKey(fileId)) {
            // Registers the file in the route cache at its current version; getVersion later puts
            // that version into every request.
            maintainer.startRequest(fileId);
            PendingRequest request = new PendingRequest();
            request.sequence = maintainer.nextSequence(fileId);
            pending.put(fileId, request);
        }
    }

    @Override
    public int getRequestResult() {
        // Counts the pending files only, because requests that failed or found a route have
        // already been removed.
        return pending.size();
    }

    @Override
    public void update(NodeContext node) {
        // The node is dropped from the cache and from every sent set, so it gets the current
        // round's request again if it comes back.
        maintainer.removeNode(node);
        for (PendingRequest request : pending.values()) {
            request.sentThisRound.remove(node);
        }
    }

    @Override
    public void onMessage(RoutingMessage message, NodeContext node) {
        // The lookup uses the route table, not the message, so a message for a file that still has
        // no route leaves its request alone.
        if (routeTable.lookup(message.getFileId()) != null) {
            stop(message.getFileId());
        }
    }

    @Override
    public Collection<RoutingMessage> route(NodeContext node, Address origin) {
        // One time is read for the whole pass, so every request is judged against the same
        // instant.
        long now = SystemTimeProvider.getSystemTime();
        List<RoutingMessage> messages = new ArrayList<>();
        List<FileID> failed = new ArrayList<>();
        for (Iterator<Map.Entry<FileID, PendingRequest>> it = pending.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<FileID, PendingRequest> entry = it.next();
            FileID fileId = entry.getKey();
            PendingRequest request = entry.getValue();
            // A route appeared after the request was made: the request is removed through the
            // iterator and the maintainer is told.
            if (routeTable.lookup(fileId) != null) {
                it.remove();
                maintainer.stopRequest(fileId);
                continue;
            }
            // context.getFlags() acts as the round interval. With roundStart 1000 and an interval
            // of 500, a new round starts at any call with now of 1500 or later.
            if (now >= request.roundStart + context.getFlags()) {
                // The decrement comes first, so a request fails only when no rounds are left.
                if (--request.roundsLeft < 0) {
                    it.remove();
                    maintainer.stopRequest(fileId);
                    // Failed files are collected and the listeners are told only after the loop,
                    // so a listener that changes pending does not disturb the running iteration.
                    failed.add(fileId);
                    continue;
                }
                request.roundStart = now;
                request.sequence = maintainer.nextSequence(fileId);
                // Clearing the set makes every node eligible again for the new round, under the
                // new sequence number.
                request.sentThisRound.clear();
            }
            // Skips nodes already served this round and honours the origin filter.
            if (!request.sentThisRound.contains(node) && (origin == null || origin.equals(node.getAddress()))) {
                // The request carries the cached version, the installation id, the round's
                // sequence and the hop value from context.getHops(), and is addressed to the node.
                messages.add(new RequestMessage<>(fileId, maintainer.getVersion(fileId), context.getInstallationId(),
                        request.sequence, false, context.getHops(), node.getAddress()));
            }
        }
        for (FileID fileId : failed) {
            for (RouteListener listener : listeners) {
                listener.onNoRouteFound(fileId);
            }
        }
        return messages;
    }

    @Override
    public void onMessageQueued(RoutingMessage message, NodeContext node) {
        // A node is marked only when the message is actually queued, so a request that route built
        // but that was never queued is built again on the next call.
        PendingRequest request = pending.get(message.getFileId());
        if (request != null) {
            request.sentThisRound.add(node);
        }
    }

    private void stop(FileID fileId) {
        // The maintainer is told only when something was pending, so a message for a file this
        // node never asked for has no effect.
        if (pending.remove(fileId) != null) {
            maintainer.stopRequest(fileId);
        }
    }
}
