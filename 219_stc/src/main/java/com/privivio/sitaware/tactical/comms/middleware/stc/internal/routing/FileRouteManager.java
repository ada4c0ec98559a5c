/*
 * Keeps a round-robin set of file routes for each file id, each route tied to a subnet token
 * looked up by network id, and answers queries from the set's current entry. Tokens must be
 * registered with addSubnetToken before routes on their network can be added. Route changes and
 * lookups reach listeners asynchronously: each notify helper submits a notifier task to the
 * executor, and that task later walks the shared listener list on an executor thread.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.FileRoutingOverrideManager;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileRouteManager implements RouteService, FileRoutingOverrideManager {

    private static final Logger log = LoggerFactory.getLogger(FileRouteManager.class);
    /**
     * The three notifier tasks read this list directly; the copy-on-write list lets them iterate
     * while addListener runs at the same time.
     */
    final List<RouteListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<FileID, RoundRobinSet<RouteInfo>> routes = new ConcurrentHashMap<>();
    /**
     * Keyed by NodeContext.getNetworkId(), so adding a token for a network id that is already
     * present replaces the earlier token.
     */
    private final Map<String, NodeContext> subnetTokens = new HashMap<>();

    private final ExecutorService executor;

    public FileRouteManager() {
        this(ExecutorServiceFactory.getMainExecutorService());
    }

    public FileRouteManager(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Always returns 0, and the answer goes to listeners instead: onNoRouteFound when the file has
     * no set or an empty one, otherwise notifyRouteFound with the set's current route.
     */
    @Override
    public int resolveRoute(FileID id) {
        RoundRobinSet<RouteInfo> routeSet = routes.get(id);
        if (routeSet == null || routeSet.isEmpty()) {
            notifyRouteExpired(id);
            return 0;
        }

        notifyRouteAdded(routeSet.current());

        return 0;
    }

    /**
     * Acts only when nextHop is the current route's address; the entry stays in the set and the
     * cursor moves on. With [A, B] and A current, invalidating A reports a removal and then
     * announces B; with only [A], the cursor wraps around and A is announced again.
     */
    @Override
    public void onRouteInvalidated(FileID id, Address nextHop) {
        requireAddress(nextHop);

        RoundRobinSet<RouteInfo> routeSet = routes.get(id);
        if (routeSet != null) {
            RouteInfo r = routeSet.current();
            if (r != null && r.getAddress().equals(nextHop)) {
                // Drop the active route and switch to the next one in turn
                notifyRouteRemoved(id);
                routeSet.advance();
                notifyRouteAdded(routeSet.current());
            }
        }
    }

    @Override
    public RouteInfo getRoute(FileID id) {
        RoundRobinSet<RouteInfo> routeSet = routes.get(id);
        return (routeSet != null) ? routeSet.current() : null;
    }

    @Override
    public void addListener(RouteListener listener) {
        listeners.add(listener);
    }

    // Add a file route
    public void addFileRoute(Address nextHop, String networkId,
                             String fileUrl, int fileSize, long expiryDate, boolean mayBeCompressed, boolean isSizeLimited) {
        // A null hop throws IllegalArgumentException and an unregistered networkId throws
        // IllegalStateException, both before anything is stored.
        requireAddress(nextHop);

        FileID fileId = RoutingUtil.fileIdFromUrl(fileUrl);
        log.info("Setting file route: url={}, id={}, size={}, address={}.", fileUrl, fileId, fileSize, nextHop);

        NodeContext subnetToken = subnetTokens.get(networkId);
        if (subnetToken == null) {
            throw new IllegalStateException("No subnetToken found matching network Id " + networkId);
        }

        // A file's first route creates its set, and the set's cursor starts on that route.
        RoundRobinSet<RouteInfo> routeSet = routes.get(fileId);
        if (routeSet == null) {
            routeSet = new RoundRobinSet<>();
            routes.put(fileId, routeSet);
        }

        FileRouteEntry route = new FileRouteEntry(nextHop, subnetToken, fileId, fileSize, expiryDate, mayBeCompressed, isSizeLimited);
        routeSet.add(route);
        // Listeners are told about the new entry even when add discarded it as equal to an entry
        // already in the set.
        notifyRouteAdded(route);
    }

    private void requireAddress(Address nextHop) {
        if (nextHop == null) {
            throw new IllegalArgumentException("Destination address is null.");
        }
    }

    public boolean hasFileRoute(String fileUrl) {
        FileID fileId = RoutingUtil.fileIdFromUrl(fileUrl);
        if (log.isDebugEnabled()) {
            log.debug("Has file route: url={}, id={}, has route={}.", fileUrl, fileId, routes.containsKey(fileId));
        }

        RoundRobinSet<RouteInfo> routeSet = routes.get(fileId);
        return routeSet != null && !routeSet.isEmpty();
    }

    /**
     * Returns null when the file has no set or its cursor is -1; otherwise builds a RouteOverride
     * from the given URL and the current route's network id, address and remaining values.
     */
    public FileRoutingOverrideManager.RouteOverride getFileRoute(String fileUrl) {
        FileID fileId = RoutingUtil.fileIdFromUrl(fileUrl);
        RoundRobinSet<RouteInfo> routeSet = routes.get(fileId);

        RouteInfo route = routeSet != null ? routeSet.current() : null;

        if (log.isDebugEnabled()) {
            log.debug("Get file route: url={}, id={}, route={}.", fileUrl, fileId, route);
        }

        return (route != null) ? new FileRoutingOverrideManager.RouteOverride(fileUrl, route.getMessage().getNetworkId(), route.getAddress(),
                route.getHopCount(),
                route.getExpiry(),
                route.isComplete(),
                route.isLocal()) : null;
    }

    /**
     * Drops every route of the file at once; listeners get a removal notice only if a set was
     * stored.
     */
    public void removeFileRoute(String fileUrl) {
        FileID fileId = RoutingUtil.fileIdFromUrl(fileUrl);

        log.info("Removing file route: url={}, id={}, route={}.", fileUrl, fileId, routes.get(fileId));

        if (routes.remove(fileId) != null) {
            notifyRouteRemoved(fileId);
        }
    }

    public void removeFileRoute(String fileUrl, Address nextHop, String networkId) {
        requireAddress(nextHop);
        FileID fileId = RoutingUtil.fileIdFromUrl(fileUrl);

        log.info("Removing file route: url={}, nextHop={}, networkId={}, id={}, route={}.", fileUrl, nextHop, networkId, fileId, routes.get(fileId));

        // An unknown network id returns quietly, with no exception and no notification.
        NodeContext subnetToken = subnetTokens.get(networkId);
        if (subnetToken == null) {
            return;
        }

        RoundRobinSet<RouteInfo> routeSet = routes.get(fileId);
        if (routeSet != null) {

            // Iterates over a copy because remove changes elements; only the first entry that
            // matches both the hop and the token is removed, and the cursor then moves to the last
            // remaining entry.
            for (RouteInfo outerRouteInfo : new ArrayList<>(routeSet.elements)) {
                if (outerRouteInfo.getAddress().equals(nextHop) && outerRouteInfo.getMessage().equals(subnetToken)) {
                    routeSet.remove(outerRouteInfo);
                    break;
                }
            }

            // Listeners hear of a change only when the last route goes; removing one of several
            // routes sends no notice about the new current route.
            if (routeSet.isEmpty()) {
                routes.remove(fileId);
                notifyRouteRemoved(fileId);
            }
        }
    }

    public void addSubnetToken(NodeContext token) {
        subnetTokens.put(token.getNetworkId(), token);
    }

    public void removeSubnetToken(NodeContext token) {
        // The token is unregistered first, so addFileRoute for this network fails until the token
        // is added again.
        subnetTokens.remove(token.getNetworkId());

        // Delete all routes that contains the subnetToken
        List<FileID> idsToRemove = new ArrayList<>();

        for (Map.Entry<FileID, RoundRobinSet<RouteInfo>> entry : routes.entrySet()) {

            RoundRobinSet<RouteInfo> routeSet = entry.getValue();
            for (RouteInfo outerRouteInfo : new ArrayList<>(routeSet.elements)) {
                if (outerRouteInfo.getMessage().equals(token)) {
                    routeSet.remove(outerRouteInfo);
                }
            }

            // Emptied file ids are collected and removed after the scan, each with one removal
            // notice; files that keep other routes stay, and no notice is sent for them.
            if (routeSet.isEmpty()) {
                idsToRemove.add(entry.getKey());
            }
        }

        for (FileID id : idsToRemove) {
            routes.remove(id);
            notifyRouteRemoved(id);
        }
    }

    private void notifyRouteRemoved(FileID fileId) {
        executor.submit(new FileRemovedNotifier(this, fileId));
    }

    private void notifyRouteAdded(RouteInfo route) {
        executor.submit(new RouteAddedNotifier(this, route));
    }

    private void notifyRouteExpired(FileID id) {
        executor.submit(new RouteExpiredNotifier(this, id));
    }
}
