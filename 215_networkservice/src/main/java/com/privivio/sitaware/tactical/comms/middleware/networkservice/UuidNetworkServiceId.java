package com.privivio.sitaware.tactical.comms.middleware.networkservice;

import java.util.UUID;

/**
 * A {@link NetworkServiceId} held in a UUID.
 *
 * @see NetworkServiceIdFactory
 */
public final class UuidNetworkServiceId implements NetworkServiceId {

    private final UUID value;

    public UuidNetworkServiceId(UUID value) {
        if (value == null) {
            throw new IllegalArgumentException("The network service id UUID is null.");
        }
        this.value = value;
    }

    public UUID getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UuidNetworkServiceId && ((UuidNetworkServiceId) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    /**
     * @return The UUID string, which {@link NetworkServiceIdFactory#create(String)} reads back.
     */
    @Override
    public String toString() {
        return value.toString();
    }
}
