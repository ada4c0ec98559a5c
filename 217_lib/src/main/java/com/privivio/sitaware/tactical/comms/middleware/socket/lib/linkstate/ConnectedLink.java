package com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

/**
 * Class to keep information of a connected links to be used in the link state algorithm.
 */
public class ConnectedLink {

    /**
     * The id of the server at the other end.
     */
    private final long serverId;

    /**
     * <code>true</code> if and only if the link is unidirectional.
     */
    private boolean isUnidirectional;

    /**
     * The number of milliseconds since the epoch (January 1, 1970 UTC) of the time of the last update.
     */
    private long timeStampOfLastUpdate;

    /**
     * Construct an entry in an address to ConnectedLink map. The time stamp will be set to the time this object was
     * created.
     *
     * @param serverId         the id (track id) of the server at the other end
     * @param isUnidirectional <code>true</code> if and only if the link is unidirectional
     */
    public ConnectedLink(long serverId, boolean isUnidirectional) {
        // The time stamp starts at creation, so a new link survives at least one full expiry
        // period of LinkStateModel's cleanup before it can expire.
        this(serverId, isUnidirectional, SystemTimeProvider.getSystemTime());
    }

    /**
     * Construct an entry in an address to ConnectedLink map.
     *
     * @param serverId              the id (track id) of the server at the other end
     * @param isUnidirectional      <code>true</code> if and only if the link is unidirectional
     * @param timeStampOfLastUpdate the number of milliseconds since the epoch (January 1, 1970 UTC) of the time of the
     *                              last update.
     */
    private ConnectedLink(long serverId, boolean isUnidirectional, long timeStampOfLastUpdate) {

        this.serverId = serverId;
        this.isUnidirectional = isUnidirectional;
        this.timeStampOfLastUpdate = timeStampOfLastUpdate;
    }

    /**
     * @return <code>true</code> if and only if the link is unidirectional
     */
    public boolean isUnidirectional() {
        return isUnidirectional;
    }

    /**
     * @return the number of milliseconds since the epoch (January 1, 1970 UTC) of the time of the last update.
     */
    public long getTimeStampOfLastUpdate() {
        return timeStampOfLastUpdate;
    }

    /**
     * Set the time stamp of the last update to the provided time stamp.
     *
     * @param timeStampOfLastUpdate time stamp to set of last update.
     */
    public void setTimeStampOfLastUpdate(long timeStampOfLastUpdate) {
        // Only a time stamp older than now minus the expiry time gets the link removed in
        // LinkStateModel's cleanup.
        this.timeStampOfLastUpdate = timeStampOfLastUpdate;
    }

    /**
     * Convert this {@code ConnectedLink} to a {@link NodeInfoLink}.
     *
     * @return An instance of {@code NodeInfoLink}.
     */
    public NodeInfoLink toNodeInfoLink() {
        // NodeInfoLink equality uses only the server id, so this result matches map keys for the
        // same server whatever unidirectional flag they were stored with.
        return new NodeInfoLink(serverId, isUnidirectional);
    }
}
