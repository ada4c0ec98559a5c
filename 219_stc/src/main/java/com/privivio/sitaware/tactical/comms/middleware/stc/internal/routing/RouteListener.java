package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing;

import com.privivio.sitaware.framework.filestore.FileID;

/**
 * Told about the routes found, changed and lost for the files that are routed.
 */
public interface RouteListener {

    void notifyRouteFound(RouteInfo route);

    void onNoRouteFound(FileID fileId);

    void onRouteRemoved(FileID fileId);

    void onRouteUpdated(FileID fileId, int oldCost, int newCost);

    /**
     * A route of the file is lost: told as its removal.
     */
    default void routeLost(FileID fileId) {
        onRouteRemoved(fileId);
    }

    /**
     * A request improved the file's route to the metric at the routing sequence; the listeners
     * above follow the costs through onRouteUpdated, so by default nothing more is told.
     */
    default void routeImproved(FileID fileId, int metric, int sequence) {
    }
}
