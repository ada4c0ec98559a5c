/*
 * Holds one route's data for an address, a peer node and a file, and exposes it through the
 * RouteInfo accessors. Identity rests on address, peer and file only, so equal routes share a hash
 * and can act as map or set keys.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteInfo;

/**
 * Route information for an address, peer and file.
 */
public class Route implements RouteInfo {
    private final Address address;
    private final NodeContext peer;
    private final FileID fileId;
    private final int chunkCount;
    private final long lastSeen;
    private boolean active;
    private boolean secure;

    public Route(Address address,
           NodeContext peer,
           FileID fileId,
           int chunkCount,
           long lastSeen,
           boolean active,
           boolean secure) {
        this.address = address;
        this.peer = peer;
        this.fileId = fileId;
        this.chunkCount = chunkCount;
        this.lastSeen = lastSeen;
        this.active = active;
        this.secure = secure;
    }

    @Override
    public Address getAddress() {
        return address;
    }

    /**
     * Returns the peer node context passed to the constructor, not a message object.
     */
    @Override
    public NodeContext getMessage() {
        return peer;
    }

    @Override
    public FileID getFileId() {
        return fileId;
    }

    /**
     * Reports the stored chunkCount value unchanged.
     */
    @Override
    public int getHopCount() {
        return chunkCount;
    }

    /**
     * Returns lastSeen exactly as stored; nothing here derives an expiry from it.
     */
    @Override
    public long getExpiry() {
        return lastSeen;
    }

    /**
     * Reflects the active flag given at construction; no setter exists here, so it never changes
     * after construction.
     */
    @Override
    public boolean isComplete() {
        return active;
    }

    /**
     * Reflects the secure flag given at construction.
     */
    @Override
    public boolean isLocal() {
        return secure;
    }

    /**
     * Only address, peer and fileId take part, so two routes differing only in chunkCount,
     * lastSeen, active or secure are equal. All three fields must be non-null, since they are
     * dereferenced here and in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain Route.
        if (o == null || getClass() != o.getClass()) return false;

        Route route = (Route) o;

        if (!address.equals(route.address)) return false;
        if (!peer.equals(route.peer)) return false;
        return fileId.equals(route.fileId);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual multiplier of 31, keeping
        // hashCode consistent with equals.
        int result = address.hashCode();
        result = 31 * result + peer.hashCode();
        result = 31 * result + fileId.hashCode();
        return result;
    }
}
