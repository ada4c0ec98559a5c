package com.privivio.sitaware.bm.routeexecution.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.privivio.sitaware.bm.routeexecution.internal.manager.RouteExecutionUpdater;
import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionDisplay;
import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionManager;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Route execution is licensed, so the test begins behind the check with the proxy the activator
 * hands to the route menu: calls pass to the service behind it, a service that takes over goes on
 * with the running route from its next waypoint, and once the service is gone no route runs. The updater polling it
 * stops a route that the service no longer runs, without enabling its display again.
 */
class RouteExecutionServiceProxyTest {

    /** A route executor that keeps the route and waypoint it was given. */
    private static class Executor implements RouteExecutionService {
        Route route;
        int waypoint;

        @Override
        public void executeRoute(Route route) {
            this.route = route;
        }

        @Override
        public Route getExecutingRoute() {
            return route;
        }

        @Override
        public void switchToWaypoint(int index) {
            waypoint = index;
        }

        @Override
        public void endRouteExecution() {
            route = null;
        }

        @Override
        public CurrentRouteStatus getCurrentStatus() {
            CurrentRouteStatus status = new CurrentRouteStatus();
            status.setNextWaypoint(new Waypoint());
            status.getNextWaypoint().setIndex(waypoint);
            return status;
        }

        @Override
        public int getAverageSpeed() {
            return 0;
        }

        @Override
        public double getDefaultDistanceBufferInMeters() {
            return 0;
        }
    }

    @Test
    void runningRouteMovesToTheServiceThatTakesOver() {
        Executor first = new Executor();
        Executor second = new Executor();
        RouteExecutionServiceProxy proxy = new RouteExecutionServiceProxy(first);
        Route route = new Route();

        proxy.executeRoute(route);
        proxy.switchToWaypoint(2);
        assertSame(route, first.getExecutingRoute());

        proxy.setRouteExecutionService(second);
        assertNull(first.getExecutingRoute());
        assertSame(route, proxy.getExecutingRoute());
        assertEquals(2, second.waypoint);

        proxy.setRouteExecutionService(null);
        assertNull(proxy.getExecutingRoute());
    }

    @Test
    void routeTheServiceNoLongerRunsIsStoppedAndNotEnabledAgain() throws Exception {
        // the stop is told with an alert, as on the desktop
        TestDisplay.start();
        BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        // polled again only after a minute
        RouteExecutionUpdater updater = new RouteExecutionUpdater(new RouteExecutionServiceProxy(new Executor()), null,
                (ConfigurationService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ConfigurationService.class},
                        (proxy, method, args) -> 60));
        updater.setRouteDisplay((RouteExecutionDisplay) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RouteExecutionDisplay.class}, (proxy, method, args) -> calls.add(method.getName()) ? null : null));
        updater.setRouteExecutionManager((RouteExecutionManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RouteExecutionManager.class}, (proxy, method, args) -> {
                    updater.stop();
                    return calls.add(method.getName()) ? null : null;
                }));

        updater.start(new Route());
        assertEquals("stopExecution", calls.poll(10, TimeUnit.SECONDS));
        assertNull(calls.poll(1, TimeUnit.SECONDS));
    }
}
