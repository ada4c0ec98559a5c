/*
 * Executor task that passes one route to notifyRouteFound on each listener in the manager's list
 * at the moment it runs, not when it was created.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing;

class RouteAddedNotifier implements Runnable {
    final FileRouteManager manager;
    final RouteInfo route;

    RouteAddedNotifier(FileRouteManager manager, RouteInfo route) {
        this.manager = manager;
        this.route = route;
    }

    @Override
    public void run() {
        for (RouteListener listener : manager.listeners) {
            listener.notifyRouteFound(route);
        }
    }
}
