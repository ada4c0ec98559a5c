package com.privivio.sitaware.tactical.comms.middleware.networkservice;

/**
 * A {@link NetworkServiceId} held in one unsigned byte (0 - 255), the short form sent on the
 * network.
 *
 * @see NetworkServiceIdFactory
 */
public final class ByteNetworkServiceId implements NetworkServiceId {

    private final int value;

    /**
     * @param value The id, 0 - 255. A signed byte such as {@code (byte) -1} is taken as its unsigned
     *              value (255).
     * @throws IllegalArgumentException if the value does not fit in a byte.
     */
    public ByteNetworkServiceId(int value) {
        if (value < Byte.MIN_VALUE || value > 0xFF) {
            throw new IllegalArgumentException("Invalid network service id: " + value + " - Must be a unsigned byte.");
        }
        this.value = value & 0xFF;
    }

    /**
     * @return The id, 0 - 255
     */
    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteNetworkServiceId && ((ByteNetworkServiceId) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    /**
     * @return The decimal value, which {@link NetworkServiceIdFactory#create(String)} reads back.
     */
    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
