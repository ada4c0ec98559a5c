package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

/**
 * Internal service interface for route information.
 */
public interface RouteService {

    /**
     * Tries to resolve a route for the given file.
     */
    public int resolveRoute(FileID fileId);

    /**
     * Removes the route for the given file if it was provided by the given source address.
     *
     * @param fileId The file for which the route appears to be broken.
     * @param brokenBy The source address of the message
     */
    public void onRouteInvalidated(FileID fileId, Address brokenBy);

    /**
     * Gets the RouteInfo associated with a FileID
     *
     * @param fileID FileID specifying which file you want the route information for.
     * @return RouteInfo object with information about the route to defined file
     */
    RouteInfo getRoute(FileID fileID);

    /**
     * Adds a route listener to listen on route events.
     *
     * @param listener The route listener to add
     */
    void addListener(RouteListener listener);
}
