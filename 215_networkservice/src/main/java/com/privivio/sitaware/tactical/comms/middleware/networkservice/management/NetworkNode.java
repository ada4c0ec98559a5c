package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

/**
 * A participant of a network as seen in a {@link NetworkStatus}: its address, its platform id when
 * known, and when it was last heard from and last sent to (null when never).
 */
public class NetworkNode {
    private final Address address;
    private Long platformId;
    private final Long lastReceived;
    private final Long lastSent;

    public NetworkNode(Address address, Long platformId, Long lastReceived, Long lastSent) {
        this.address = address;
        this.platformId = platformId;
        this.lastReceived = lastReceived;
        this.lastSent = lastSent;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * @return The platform id, or null when it is not known
     */
    public Long getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Long platformId) {
        this.platformId = platformId;
    }

    public Long getLastReceived() {
        return lastReceived;
    }

    public Long getLastSent() {
        return lastSent;
    }
}
