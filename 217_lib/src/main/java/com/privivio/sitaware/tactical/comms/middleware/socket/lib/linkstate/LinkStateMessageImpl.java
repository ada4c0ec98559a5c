package com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Implementation of {@link LinkStateMessage}.
 */
public class LinkStateMessageImpl implements LinkStateMessage {
    /**
     * The track id for this node. Used as the server id by other nodes.
     */
    private long ownTrackId;

    /**
     * The known links to nodes.
     */
    private Set<NodeInfoLink> knownLinks;

    /**
     * Create an object with detailed information about the own node's link and neighbors.
     *
     * @param knownLinks  all the known links to include in the message
     * @param ownTrackId the track id of this node (this is also the server id used by other nodes).
     */
    public LinkStateMessageImpl(Collection<NodeInfoLink> knownLinks, long ownTrackId) {
        // The links are copied, so later changes to the caller's collection do not alter this
        // message. Entries with the same server id collapse into one, because NodeInfoLink
        // equality ignores the flag.
        this.knownLinks = new HashSet<>(knownLinks);
        this.ownTrackId = ownTrackId;
    }

    @Override
    public Set<NodeInfoLink> getKnownLinks() {
        // This is a read-only view. Receivers cannot change the links held by the message.
        return Collections.unmodifiableSet(knownLinks);
    }

    @Override
    public long getOwnServerId() {
        return ownTrackId;
    }
}
