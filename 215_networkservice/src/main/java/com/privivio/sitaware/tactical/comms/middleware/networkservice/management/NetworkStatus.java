/*
 * Snapshot of one network's state taken at statusTime. It holds byte counters, last connect,
 * receive and send times, known nodes, platform id capability and compatibility version. The node
 * list is sorted by last receive time when the snapshot is built, with nodes lacking that time
 * first. This sorting lets getNodes with an age find recently active nodes by binary search.
 * Elapsed-time getters subtract a stored time from statusTime and return null when that time is
 * unknown.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

import com.google.common.base.Function;
import com.google.common.collect.Ordering;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ConnectionState;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class NetworkStatus {
    private final long receivedBytes;
    private final long sentBytes;
    private final long statusTime;
    private final NetworkCompatibilityService.StcCompatibilityVersion compatibilityVersion;
    private final List<NetworkNode> nodes;
    private final boolean knowsPlatformIDs;
    private final ConnectionState connectionState;
    private final Long timeLastConnect;
    private final Long timeLastReceived;
    private final Long timeLastSent;

    public NetworkStatus(long statusTime, long receivedBytes, long sentBytes, Long timeLastConnect,
                         List<NetworkNode> statusNodes, ConnectionState connectionState,
                         Long timeLastReceived, Long timeLastSent, boolean knowsPlatformIDs,
                         NetworkCompatibilityService.StcCompatibilityVersion compatibilityVersion) {
        this.receivedBytes = receivedBytes;
        this.sentBytes = sentBytes;
        this.timeLastConnect = timeLastConnect;

        // A null list becomes an empty one; otherwise the caller's own list is kept and reordered
        // in place by the sort below.
        this.nodes = statusNodes == null ? Collections.<NetworkNode>emptyList() : statusNodes;
        this.connectionState = connectionState;
        this.timeLastReceived = timeLastReceived;
        this.timeLastSent = timeLastSent;

        this.knowsPlatformIDs = knowsPlatformIDs;
        this.statusTime = statusTime;
        this.compatibilityVersion = compatibilityVersion;

        // The binary search in getNodes(long) depends on this ordering; without it the computed
        // cut-off position would be meaningless.
        Collections.sort(this.nodes, lastReceiveCmp);
    }


    /**
     * Used for no status. (Means zero bytes received, zero bytes sent and no nodes)
     */
    public NetworkStatus(long statusTime, ConnectionState connectionState,
                         NetworkCompatibilityService.StcCompatibilityVersion compatibilityVersion) {
        this(statusTime, 0, 0, null, Collections.<NetworkNode>emptyList(), connectionState, null, null,
                false, compatibilityVersion);
    }

    public NetworkCompatibilityService.StcCompatibilityVersion getCompatibilityVersion() {
        return compatibilityVersion;
    }

    public long getReceivedBytes() {
        return receivedBytes;
    }

    public long getSentBytes() {
        return sentBytes;
    }

    /**
     * @param maxMillisecondsAge How old the nodes returned can be
     * @return A list of all the Network nodes that has last shown signs of life within the maxMillisecondsAge.
     */
    Collection<NetworkNode> getNodes(long maxMillisecondsAge) {
        // Takes the cut-off as statusTime minus the allowed age and locates a probe node built
        // with it among the sorted nodes. Everything from that position to the end is returned.
        // For example, with statusTime 10000 and age 3000 the cut-off is 7000, and last receive
        // times [null, 5000, 7000, 7000, 9000] yield the last three nodes.
        final long time = this.statusTime - maxMillisecondsAge;
        final NetworkNode timeNode = new NetworkNode(null, null, time, null);

        int index = Collections.binarySearch(nodes, timeNode, lastReceiveCmp);
        // binarySearch may land on any one of several equal entries, so this steps back to the
        // first; without it, nodes whose time equals the cut-off could be dropped.
        while (index > 0 && lastReceiveCmp.compare(nodes.get(index - 1), timeNode) == 0) {
            index--;
        }

        // A negative search result encodes the insertion point as -(point+1). For times [null,
        // 5000, 8000] and cut-off 7000 the search gives -3, so the point is 2 and only the 8000
        // node is returned. The sublist is a view, wrapped read-only.
        return Collections.unmodifiableList(this.nodes.subList((index < 0 ? -(index + 1) : index), nodes.size()));
    }

    public Collection<NetworkNode> getNodes() {
        return Collections.unmodifiableList(this.nodes);
    }

    public int getNumberOfNodes(long age) {
        return getNodes(age).size();
    }

    public int getNumberOfNodes() {
        return getNodes().size();
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public Long getUpTime() {
        // Time since last connect, in statusTime's units; statusTime 10000 and last connect 4000
        // give 6000.
        return timeLastConnect == null ? null : statusTime - timeLastConnect;
    }

    public Long getTimeSinceLastReceived() {
        return timeLastReceived == null ? null : statusTime - timeLastReceived;
    }

    public Long getTimeSinceLastSent() {
        return timeLastSent == null ? null : statusTime - timeLastSent;
    }

    public Long getTimeLastConnect() {
        return timeLastConnect;
    }

    public Long getTimeLastReceived() {
        return timeLastReceived;
    }

    public Long getTimeLastSent() {
        return timeLastSent;
    }

    public boolean canResolvePlatformIds() {
        return knowsPlatformIDs;
    }


    /**
     * Compares nodes by getLastReceived in natural Long order, with a null time before every real
     * one. Nodes without a receive time therefore sort first and fall below any cut-off.
     */
    final static Ordering<NetworkNode> lastReceiveCmp = Ordering.natural().nullsFirst().
            onResultOf(new Function<NetworkNode, Long>() {
                @Override
                public Long apply(NetworkNode node) {
                    return node.getLastReceived();
                }
            });
}
