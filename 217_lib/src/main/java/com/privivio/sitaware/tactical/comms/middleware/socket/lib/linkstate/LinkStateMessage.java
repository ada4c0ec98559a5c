package com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate;

import java.util.Set;

/**
 * Contains all the information exchanged between nodes to help all of them learn the global network topology.
 */
public interface LinkStateMessage {
    /**
     * Return all links known to the sender of this {@code LinkStateMessage}. This set also includes any unidirectional
     * links.
     *
     * @return all links known to the sender of this {@code LinkStateMessage}.
     */
    Set<NodeInfoLink> getKnownLinks();

    /**
     * Return the track id of the sender.
     *
     * @return the track id of the sender.
     */
    long getOwnServerId();
}
