/*
 * Identifies a configured latency by network service id and socket id, and serves as the HashMap
 * key inside NetworkLatencyCache. Equality and hashing use only those two fields and ignore the
 * cache reference.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;

/**
 * A latency key.
 * 
 * 
 */

class LatencyKey {

    final NetworkLatencyCache cache;

    private final NetworkServiceId networkServiceId;
    private final String socketId;

    LatencyKey(NetworkLatencyCache cache, NetworkServiceId networkServiceId, String socketId) {

        this.cache = cache;
        this.networkServiceId = networkServiceId;
        this.socketId = socketId;
    }

    NetworkServiceId getNetworkServiceId() {
        return networkServiceId;
    }

    String getSocketId() {
        return socketId;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        LatencyKey that = (LatencyKey)o;

        // Both ids are dereferenced here and in hashCode, so they must be non-null.
        if (!getNetworkServiceId().equals(that.getNetworkServiceId()))
            return false;
        if (!getSocketId().equals(that.getSocketId()))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        
        // For example, hashes 3 and 5 give 15, matching equals on the same two fields.
        return getNetworkServiceId().hashCode() * getSocketId().hashCode();
    }
}
