package com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate;

/**
 * Class to keep information of a link to another node.
 *
 * <p>Each node keeps track of its links to other nodes in the local network and these are distributed to these other
 * nodes using {@link NodeInfoLink} objects. The information about a link from one node (server) to another can be used
 * in the algorithm to detect duplex connections. Using the information about its links and the received links, the node
 * can build up a partial view of the layered groups of nodes. If all connected links have duplex connections to one or
 * more other nodes, then the view of the global network topology is coherent.
 */
public class NodeInfoLink implements Comparable<NodeInfoLink> {

    /**
     * Node ID (track ID)
     */
    private final long trackId;

    /**
     * <code>true</code> if and only if the link is unidirectional.
     */
    private final boolean unidirectional;

    /**
     * Create an object with information about a link to another node.
     *
     * @param trackId          the id (track ID) of the other node (server)
     * @param isUnidirectional <code>true</code> if and only if the link is unidirectional
     */
    public NodeInfoLink(long trackId, boolean isUnidirectional) {
        this.trackId = trackId;
        unidirectional = isUnidirectional;
    }

    /**
     * Returns the id (track ID) of the other node (server).
     *
     * @return the id (track ID) of the other node (server).
     */
    public long getServerId() {
        return trackId;
    }

    /**
     * Returns true if and only if the link is unidirectional.
     *
     * @return <code>true</code> if and only if the link is unidirectional
     */
    public boolean isUnidirectional() {
        return unidirectional;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass is compared, an instance of a subclass is never equal to a
        // NodeInfoLink.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NodeInfoLink that = (NodeInfoLink) o;
        // Only the id is compared. A unidirectional and a bidirectional link to the same server
        // are equal and collapse in sets and map keys.
        return trackId == that.trackId;
    }

    @Override
    public int hashCode() {
        // This is the same formula as Long.hashCode, so it is consistent with the id-only equals.
        return (int) (trackId ^ (trackId >>> 32));
    }

    @Override
    public int compareTo(NodeInfoLink o) {
        // Ordering is by server id, ascending, and agrees with equals.
        return Long.valueOf(getServerId()).compareTo(o.getServerId());
    }
}
