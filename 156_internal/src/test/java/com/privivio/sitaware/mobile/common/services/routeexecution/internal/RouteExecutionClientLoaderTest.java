/*
 * Runs the route execution client loader against a dynamic-proxy RouteExecutionService that holds
 * a two-waypoint route and a fixed current status. The test posts a switch-to-waypoint request
 * over HTTP, then checks both the call forwarded to the server and the JSON reply. Unhandled stub
 * methods return 40 when declared to return int, and null otherwise.
 */
package com.privivio.sitaware.mobile.common.services.routeexecution.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RouteExecutionClientLoaderTest {

    @TempDir
    Path home;

    @Test
    void switchesTheExecutingRouteToAWaypointAndReportsItsStatus() throws Exception {
        Route route = new Route();
        route.getWaypoints().add(waypoint(1, "START", null));
        route.getWaypoints().add(waypoint(2, "CHECKPOINT", 30));
        CurrentRouteStatus status = new CurrentRouteStatus();
        // The second waypoint is both the next and the final one, so the reply has to describe
        // CHECKPOINT.
        status.setNextWaypoint(route.getWaypoints().get(1));
        status.setFinalWaypoint(route.getWaypoints().get(1));
        status.setDistanceToNextWaypoint(1200);
        status.setBearingToNextWaypoint(90);
        status.setEtaNextWayPoint(31);
        List<Object> switched = new ArrayList<>();
        RouteExecutionService server = (RouteExecutionService) Proxy.newProxyInstance(RouteExecutionService.class.getClassLoader(),
                new Class<?>[] {RouteExecutionService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getExecutingRoute":
                            return route;
                        case "getCurrentStatus":
                            return status;
                        case "switchToWaypoint":
                            // Records the first argument, so the test can check which waypoint
                            // index reached the server.
                            switched.add(args[0]);
                            return null;
                        default:
                            // Any int-returning method answers 40, and the reply is expected to
                            // show averageSpeed 40.
                            return method.getReturnType() == int.class ? 40 : null;
                    }
                });
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                ClientTestPlatform.provide(server, RouteExecutionService.class), new RouteExecutionClientLoader())) {
            // The ordered time checked below is the start time plus the waypoint's 30 minutes:
            // 1714557600000 + 30 × 60000 = 1714559400000 ms. The regex uses (?s) so that . also
            // matches line breaks, and [eE] accepts either case for the key's first letter.
            String result = platform.call("POST", "/api/route-execution/switch-to-waypoint",
                    "{\"wayPointIndex\":2,\"startTime\":1714557600000}").body();
            // The wayPointIndex 2 from the request body reaches switchToWaypoint unchanged, and no
            // other switch was made.
            assertEquals(List.of(2), switched);
            // ordered 30 min and ETA 31 min after the start: within the two minutes' tolerance
            assertTrue(result.contains("\"name\":\"CHECKPOINT\"") && result.matches("(?s).*[eE]taInTime\":true.*")
                    && result.contains("\"ordered\":" + (1714557600000L + 30 * 60_000)) && result.contains("\"averageSpeed\":40"), result);
        }
    }

    /**
     * arrivalMinutes is an Integer, so the start waypoint can be given no arrival time at all.
     */
    private static Waypoint waypoint(int index, String name, Integer arrivalMinutes) {
        Waypoint waypoint = new Waypoint();
        waypoint.setIndex(index);
        waypoint.setName(name);
        waypoint.setArrivalTime(arrivalMinutes);
        return waypoint;
    }
}
