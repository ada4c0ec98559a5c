package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketActive;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketBoolean;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketId;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketInteger;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketLinkStateExpiry;

/**
 * The base class for all Socket configurations.
 */
public abstract class SocketConfigurationBase {

    /**
     * Flag indicating whether this {@code SocketConfigurationBase} is active.
     */
    @SocketActive
    private boolean active;

    /**
     * The time it takes for a Node in the Node links to expire.
     */
    @SocketLinkStateExpiry
    private int linkStateNodesExpiryTimeInSeconds;

    /**
     * The id of the related {@code SocketConfigurationBase}.
     */
    @SocketId
    private String socketId;

    /**
     * The max number of bytes the socket can transmit/receive in a UDP datagram.
     */
    @SocketInteger(key = "mtuSize", shouldDisplay = false, isRequired = false)
    private int mtuSize = 1500;

    /**
     * Flag indicating the mtuSize has been set explicitly.
     */
    @SocketBoolean(key = "mtuSizeSet", isRequired = false, shouldDisplay = false)
    private boolean mtuSizeSet = false;

    /**
     * Leaves socketId null, so equals and hashCode need setSocketId to be called before use.
     */
    public SocketConfigurationBase() {
    }

    /** Package-private constructor that leaves the MTU settings at their defaults. */
    SocketConfigurationBase(String socketId, boolean active, int linkStateNodesExpiryTimeInSeconds) {
        this.socketId = socketId;
        this.active = active;
        this.linkStateNodesExpiryTimeInSeconds = linkStateNodesExpiryTimeInSeconds;
    }

    /**
     * Protected constructor of {@code SocketConfigurationBase}.
     *
     * @param socketId                        The id of this socket configuration.
     * @param mtuSizeSet                      Flag indicating whether the mtu size has been changed for this socket.
     * @param mtuSize                         The max number of bytes the socket can transmit/receive in a UDP datagram.
     * @param linkStateNodesExpiryTimeInSeconds the time it takes for a node in the link state to expiry.
     * @param active                          flag specifying whether or not the configuration is active.
     */
    protected SocketConfigurationBase(String socketId, boolean mtuSizeSet, int mtuSize, int linkStateNodesExpiryTimeInSeconds, boolean active) {
        this.active = active;
        this.linkStateNodesExpiryTimeInSeconds = linkStateNodesExpiryTimeInSeconds;
        // The range is checked only when mtuSizeSet is true, and an unset size is stored
        // unchecked. 65507 is 65535 minus the 8-byte UDP and 20-byte IPv4 headers. The settings
        // validator separately allows 128 to 65535 whatever the flag.
        if (mtuSizeSet && (mtuSize < 128 || mtuSize > 65507)) {
            throw new IllegalArgumentException("Maximal Datagram Size must be in the range of [128-65507] bytes.");
        }
        this.socketId = socketId;
        this.mtuSizeSet = mtuSizeSet;
        this.mtuSize = mtuSize;
    }

    /**
     * Get the nodes expiry time in seconds.
     *
     * @return the time [seconds] after which a node expire and is no longer valid.
     */
    public int getLinkStateNodesExpiryTimeInSeconds() {
        return linkStateNodesExpiryTimeInSeconds;
    }

    /**
     * Set the nodes expiry time in seconds.
     *
     * @param linkStateNodesExpiryTimeInSeconds the time after which a node expire and is no longer valid.
     */
    public void setLinkStateNodesExpiryTimeInSeconds(int linkStateNodesExpiryTimeInSeconds) {
        this.linkStateNodesExpiryTimeInSeconds = linkStateNodesExpiryTimeInSeconds;
    }

    /**
     * Gets the id of this socket configuration.
     *
     * @return The id of this socket configuration.
     */
    public String getSocketId() {
        return socketId;
    }

    /**
     * Sets the socket configuration id.
     *
     * @param socketId The configuration id to set.
     */
    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    /**
     * Gets the maximal datagram size in bytes.
     *
     * @return The maximal datagram size in bytes.
     */
    public int getMtuSize() {
        return mtuSize;
    }

    /**
     * Stores the value without the range check the constructor applies.
     */
    public void setMtuSize(int mtuSize) {
        this.mtuSize = mtuSize;
    }

    /**
     * Whether the discovered MaxDatagramSize should be overwritten by the one specified.
     *
     * @return Whether the maximalMtu should be overwritten.
     */
    public boolean shouldOverwriteMtu() {
        // Returns the same flag as isMtuSizeSet.
        return mtuSizeSet;
    }

    /**
     * Whether the socket should be active.
     *
     * @return True if the socket should be active; otherwise, false.
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isMtuSizeSet() {
        return mtuSizeSet;
    }

    public void setMtuSizeSet(boolean mtuSizeSet) {
        this.mtuSizeSet = mtuSizeSet;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SocketConfigurationBase)) return false;

        SocketConfigurationBase that = (SocketConfigurationBase) o;

        // Identity is the socketId alone. Two configurations with the same id are equal even if
        // other fields or the subclass differ.
        return socketId.equals(that.socketId);

    }

    @Override
    public int hashCode() {
        // Hashes only socketId, matching equals.
        return socketId.hashCode();
    }
}
