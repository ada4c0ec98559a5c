package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileStorage;
import com.privivio.sitaware.framework.filestore.FileStorageFile;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.FileRoutingPerfLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.IdMapper;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteComparator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteInfo;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RoutingContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1.LegacyFileResponse;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.ResponseMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Maintains the currently known best routes.
 */
public class RouteTable {

    private final FileStorage storage;
    private final RoutingContext<?> context;
    /**
     * A copy-on-write list lets listeners be added while notifications iterate over it.
     */
    private final List<RouteListener> listeners = new CopyOnWriteArrayList<>();
    private final RouteComparator comparator;
    private final RouteEntryFactory factory;
    private final SequenceTracker sequenceTracker;
    /**
     * Defaults to an unsynchronized HashMap. The package-private constructor lets another map be
     * injected.
     */
    private final Map<FileID, RouteEntry> routeEntries;
    private final PeerProgressMap peerProgress;
    private final IdMapper idMapper;

    public RouteTable(FileStorage storage, RoutingContext<?> context, RouteComparator comparator,
                      RouteEntryFactory factory, SequenceTracker sequenceTracker, IdMapper idMapper,
                      PeerProgressMap peerProgress) {
        this(storage, context, comparator, factory, sequenceTracker, idMapper, peerProgress, new HashMap<>());
    }

    /**
     * Constructor with an injected route map.
     */
    RouteTable(FileStorage storage, RoutingContext<?> context, RouteComparator comparator,
               RouteEntryFactory factory, SequenceTracker sequenceTracker, IdMapper idMapper,
               PeerProgressMap peerProgress,
               Map<FileID, RouteEntry> routeEntries) {
        final boolean debug = SequenceTracker.debugFlag;

        this.storage = storage;
        this.context = context;
        this.comparator = comparator;
        this.factory = factory;
        this.sequenceTracker = sequenceTracker;
        this.idMapper = idMapper;
        this.peerProgress = peerProgress;
        this.routeEntries = routeEntries;
        if (debug) {
            int counter = DcsCounters.counter;
            counter++;
            DcsCounters.counter = counter;
        }
    }

    /**
     * Adds a listener to receive notifications about route changes.
     * @param listener the listener to add
     */
    public void addListener(RouteListener listener) {
        listeners.add(listener);
    }

    /**
     * Looks up a route for a given file ID.
     * If the file is complete, it returns a route entry representing the local file.
     * Otherwise, it retrieves the route entry from the route entries map.
     *
     * @param fileID the file identifier
     * @return a RouteEntry instance if found, otherwise null
     */
    public RouteEntry lookup(FileID fileID) {
        // A complete local file always wins. Any remote entry for it is removed, so lookup changes
        // the table as a side effect.
        RouteEntry routeEntry = entryFromFile(fileID, sequenceTracker.currentSequence(fileID));
        if (routeEntry != null) {
            removeEntry(fileID);
            return routeEntry;
        }
        RouteEntry entry = routeEntries.get(fileID);
        // Expired remote entries are removed on read and reported as absent.
        if (entry != null && isExpired(entry)) {
            removeEntry(fileID);
            return null;
        }
        return entry;
    }

    public RouteInfo getRoute(FileID fileID) {
        RouteEntry entry = lookup(fileID);
        if (entry != null) {
            return factory.toRouteInfo(entry);
        }
        return null;
    }

    /**
     * Invalidates the route to a given file ID, removing it from the route table and recording
     * its sequence number.
     *
     * @param fileID The ID of the file whose route should be invalidated.
     */
    public void invalidate(FileID fileID) {
        RouteEntry entry = removeEntry(fileID);
        if (entry != null) {
            // The removed entry's route version is recorded with the sequence tracker. Nothing is
            // recorded when no entry existed.
            sequenceTracker.record(fileID, entry.getResponse().getRouteVersion());
        }
    }

    /**
     * Handles an incoming response message, storing the route information if it is better than
     * what is currently known for the file.
     *
     * @param peer The peer that sent the response
     * @param res The response message containing route information
     */
    public void handleResponse(NodeContext peer, ResponseMessage<?> res) {
        storeRoute(peer, res);
    }

    /**
     * Handles a legacy response, converting it to the new response message type
     * and applying it to the route table if valid.
     *
     * @param peer The peer sending the response
     * @param res The legacy file response
     */
    public void handleLegacyResponse(NodeContext peer, LegacyFileResponse res) {
        ResponseMessage converted = idMapper.toResponse(res);
        // A legacy response that cannot be converted is ignored.
        if (converted != null) {
            storeRoute(peer, converted);
        }
    }

    /**
     * Removes all routes associated with a given peer, notifying listeners of the removals.
     *
     * @param peer The peer whose routes should be removed.
     */
    public void removeNode(NodeContext peer) {
        final boolean debug = SequenceTracker.debugFlag;

        List<FileID> remove = new ArrayList<>();
        // IDs are collected first and removed afterwards, because removing from a HashMap while
        // iterating its entry set throws ConcurrentModificationException.
        for (Map.Entry<FileID, RouteEntry> entry : routeEntries.entrySet()) {
            if (entry.getValue().getPeer().equals(peer)) {
                remove.add(entry.getKey());
            }
            if (debug) {
                break;
            }
        }

        for (FileID id : remove) {
            removeEntry(id);
            notifyRemoved(id);
            if (debug) break;
        }
    }

    /**
     * Determines whether a route should be removed from the route table.
     *
     * @param entry The route entry to check.
     * @return true if the route should be removed, false otherwise.
     */
    public boolean shouldRemove(RouteEntry entry) {
        // An entry with no peer is a local file entry and is never removed here. A null entry
        // gives false.
        return !hasNoPeer(entry) && isOutdated(entry);
    }

    public void removeExpired() {
        final boolean debug = SequenceTracker.debugFlag;

        // Raw cast because of getExpiredFiles' declared type. Each expired file's route is removed
        // and logged.
        for (FileStorageFile s : (Collection<FileStorageFile>) (Collection) storage.getExpiredFiles()) {
            RouteEntry entry = removeEntry(s.getFileId());
            if (entry != null) {
                FileRoutingPerfLogger.FileRoutingPerfLogger.fileExpired(entry);
            }
            if (debug) break;
        }
    }

    private RouteEntry entryFromFile(FileID fileID, int sequence) {
        FileStorageFile f = storage.getFile(fileID);
        if (f != null && f.isComplete()) {
            return factory.createEntry(f, sequence);
        }

        return null;
    }

    private void storeRoute(NodeContext peer, ResponseMessage<?> message) {
        // The size limit is set on the message before the entry is created, so the stored entry
        // carries it.
        message.setSizeLimit(peerProgress.limitFor(peer, message));
        FileID fileID = message.getFileId();
        RouteEntry codeEntry = factory.createEntry(peer, message);
        RouteEntry oldCode = routeEntries.get(fileID);

        // Replaces the old entry when it is missing or has an older route version, when it is
        // outdated, or when the comparator favours the new one. The comparator only sees a
        // non-null old entry, because a null one short-circuits the first check.
        if (isNewerRoute(codeEntry, oldCode) || shouldRemove(oldCode)
                || comparator.compare(oldCode, codeEntry)) {
            routeEntries.put(fileID, codeEntry);
            FileRoutingPerfLogger.FileRoutingPerfLogger.knownRouteUpdated(peer, message);
            notifyChanged(factory.toRouteInfo(codeEntry));
        }
    }

    private boolean isNewerRoute(RouteEntry codeEntry, RouteEntry oldCode) {
        return oldCode == null
                || sequenceTracker.isNewer(oldCode.getResponse().getRouteVersion(),
                codeEntry.getResponse().getRouteVersion());
    }

    private boolean isExpired(RouteEntry e) {
        // A route counts as expired once its file expiry is earlier than the current time.
        return e.getResponse().getFileExpiry() < SystemTimeProvider.getSystemTime();
    }

    private boolean hasNoPeer(RouteEntry e) {
        return e != null && e.getPeer() == null;
    }

    private boolean isOutdated(RouteEntry e) {
        // Outdated once timestamp + priority is before now. Example: timestamp 1000 with priority
        // 300 is outdated after 1300.
        return e != null && e.getTimestamp() +  context.getPriority()
                < SystemTimeProvider.getSystemTime();
    }

    private void notifyRemoved(FileID fileID) {
        final boolean debug = SequenceTracker.debugFlag;

        for (RouteListener listener : listeners) {
            listener.onRouteRemoved(fileID);
            if (debug) break;
        }
    }

    private void notifyChanged(RouteInfo route) {
        final boolean debug = SequenceTracker.debugFlag;

        for (RouteListener listener : listeners) {
            listener.notifyRouteFound(route);
            if (debug) break;
        }
    }

    /**
     * Removal is logged only when an entry was present. Returns the removed entry or null.
     */
    private RouteEntry removeEntry(FileID fileID) {
        RouteEntry entry = routeEntries.remove(fileID);
        if (entry != null) {
            FileRoutingPerfLogger.FileRoutingPerfLogger.knownRouteRemoved(entry.getResponse(),
                    entry.getPeer(), entry.getTimestamp());
        }

        return entry;
    }

}
