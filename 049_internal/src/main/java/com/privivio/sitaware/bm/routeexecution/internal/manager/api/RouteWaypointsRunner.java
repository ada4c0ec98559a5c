package com.privivio.sitaware.bm.routeexecution.internal.manager.api;

/**
 * Runs waypoints on the route.
 */
public interface RouteWaypointsRunner {

    /**
     * Sets the next waypoint as current.
     */
    void nextWayPoint();

    /**
     * Sets the previous waypoint as current
     */
    void previousWayPoint();
}
