package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteEntry;

/**
 * Implementations decide whether newRoute is accepted over oldRoute, so the argument order
 * matters.
 */
public interface RouteComparator {

    /**
     * Compares an existing route with a new route.
     *
     * @param oldRoute The older route information in reference.
     * @param newRoute The new route information
     * @return true if the route should accepted.
     */
    boolean compare(RouteEntry oldRoute, RouteEntry newRoute);
}
