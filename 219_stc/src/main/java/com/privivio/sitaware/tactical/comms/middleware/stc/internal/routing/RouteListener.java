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
}
