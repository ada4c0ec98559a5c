package com.privivio.sitaware.tactical.comms.middleware.networkservice;

/**
 * The ID of a middleware network service on a Tactical Comms network.
 *
 */
public interface NetworkServiceId {
    /**
     * Redeclaring toString adds no obligation; Object already supplies one to every
     * implementation.
     */
    @Override
    String toString();
}
