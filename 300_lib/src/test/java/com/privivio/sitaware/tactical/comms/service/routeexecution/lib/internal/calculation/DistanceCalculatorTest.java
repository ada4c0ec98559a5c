/*
 * Checks the route distance that DistanceCalculator gives over 20 segments. All route points lie
 * in a straight line due north of the own position, which a proxy PositionService reports, so the
 * distance along the route must equal the air distance to its last point.
 */
package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Point;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DistanceCalculatorTest {

    @Test
    void theDistanceAlongARouteOfManySegmentsIsNotCutShort() {
        DistanceCalculator calculator = new DistanceCalculator((PositionService) Proxy.newProxyInstance(
                PositionService.class.getClassLoader(), new Class<?>[]{PositionService.class}, (proxy, method, args) ->
                        method.getName().equals("getPosition") ? new Position(55.0, 12.0, null, null, null, 0, null, null, null) : null));
        // 20 segments of about 111.2 m each, due north of the own position
        List<Point> points = new ArrayList<>();
        // The 21 points run from latitude 55.000 to 55.020, so the first point coincides with the
        // own position and the last lies about 0.02 times 111195, or about 2224 m, away.
        for (int i = 0; i <= 20; i++) {
            Waypoint point = new Waypoint();
            point.setLatitude(55.0 + i * 0.001);
            point.setLongitude(12.0);
            points.add(point);
        }
        calculator.setAllRoutePoints(points);

        Waypoint last = (Waypoint) points.get(20);
        // On a straight line the route and air distances agree, so a route sum that dropped even
        // one segment would fall short by about 111 m and fail the 1 m tolerance.
        assertEquals(calculator.getAirDistanceTo(last), calculator.getDistanceTo(last), 1);
    }
}
