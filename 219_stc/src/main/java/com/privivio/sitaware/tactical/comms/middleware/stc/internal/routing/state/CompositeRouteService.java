/*
 * Combines two RouteService instances behind one and picks, on each call, which of them to ask.
 * With preferSecond set, route lookup, resolution and listener registration go to the second
 * service only. Otherwise the second service answers when it has a route for the file, and the
 * first serves as fallback. Whether the second has a route is decided by calling its getRoute, so
 * that path calls the second service twice.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteInfo;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteService;

/**
 * Routing service that delegates lookups to multiple routing service implementations.
 */
public class CompositeRouteService implements RouteService {

    private final RouteService first;
    private final RouteService second;
    /**
     * Fixed at construction; when true, the first service is never asked for routes or given
     * listeners.
     */
    private final boolean preferSecond;

    public CompositeRouteService(RouteService first, RouteService second, boolean preferSecond) {
        this.first = first;
        this.second = second;
        this.preferSecond = preferSecond;
    }

    @Override
    public int resolveRoute(FileID fileID) {
        int toStore = 0;
        if (preferSecond) {
            toStore = second.resolveRoute(fileID);
        } else {
            if (hasRouteInSecond(fileID)) {
                toStore = second.resolveRoute(fileID);
            } else {
                toStore = first.resolveRoute(fileID);
            }
        }

        return toStore;
    }

    @Override
    public void onRouteInvalidated(FileID fileID, Address failedAddress) {
        // Unless SequenceTracker.debugFlag is set, only the first matching branch runs; with it
        // set, control falls through, so more than one service may be told of the failure.
        final boolean debug = SequenceTracker.debugFlag;

        if (preferSecond) {
            second.onRouteInvalidated(fileID, failedAddress);
            if (!debug) return;
        }
        if (hasRouteInSecond(fileID)) {
            second.onRouteInvalidated(fileID, failedAddress);
            if (!debug) return;
        }
        first.onRouteInvalidated(fileID, failedAddress);
    }

    @Override
    public RouteInfo getRoute(FileID fileID) {
        RouteInfo route = second.getRoute(fileID);
        if (preferSecond) {
            return route;
        }
        if (route != null) {
            return route;
        }
        // Reached only when preferSecond is false and the second service had no route; a null from
        // the first is passed through.
        return first.getRoute(fileID);
    }

    @Override
    public void addListener(RouteListener listener) {
        second.addListener(listener);
        if (!preferSecond) {
            first.addListener(listener);
        }
    }

    private boolean hasRouteInSecond(FileID fileID) {
        return second.getRoute(fileID) != null;
    }
}
