package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation;

import com.privivio.sitaware.framework.utility.types.GeoPosition;
import com.privivio.sitaware.framework.utility.util.DistanceUtil;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Point;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.RouteExecutionListener;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.LoggingUtils;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.RouteExecutionAssertionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * This calculator will calculate the distance to various destinations depending on whether the destination is on the route.
 */
public class DistanceCalculator extends AbstractCalculator implements RouteExecutionListener {

    // the points on the route
    private List<GeoPosition> routePoints;

    // distances between points on the route
    private List<Double> segmentLengths;

    public DistanceCalculator(PositionService positionService) {
        super(positionService);
    }

    /**
     * Must run before any route-based query, because routePoints stays null until then.
     * segmentLengths.get(i) is the length from point i to point i+1.
     */
    void setAllRoutePoints(List<Point> points) {
        // An empty list is rejected; a single point is allowed.
        RouteExecutionAssertionUtils.assertListIsNotEmpty(points, "Route points");

        this.routePoints = toGeoPositions(points);
        this.segmentLengths = calculateSegmentLengths(routePoints);
    }

    /**
     * Calculates the distance from the users position to a waypoint going along the route, i.e. the
     * conventional distance.
     * If the point will result in a different distance depending on whether it's on the route or not, the distance
     * will be given as if the point is on the route. This will also be the case when the point is on the route but it's an earlier point
     * on the route, e.g. they have to take a right turn after a few kilometers before they can go back to the point.
     * @param waypoint the position a distance will be calculated to
     * @return the distance along the route to the waypoint in meters; null if own position is unavailable
     */
    public Integer getDistanceTo(Waypoint waypoint) {
        // Straight distance to a route point plus the distance along the route from there.
        // Example: 40 m to the route, then segments of 100.6 m and 200.9 m, gives 40 + 301 =
        // 341.
        GeoPosition ownPosition = getOwnPosition();
        if (ownPosition == null) {
            return null;
        }

        GeoPosition closestPointOnRoute = getClosestRoutePointToPositionInDirectionToWaypoint(ownPosition, waypoint);
        // The waypoint position must be one of the route points for the along-route part to be
        // looked up.
        return (int)DistanceUtil.calculateDistance(ownPosition, closestPointOnRoute) +
                getAlongRouteDistance(closestPointOnRoute, toGeoPosition(waypoint));
    }

    /**
     * Calculates the distance from the users own position to a waypoint.
     * If the position will result in a different distance depending on whether it's on the route or not, the distance
     * will be given directly to the position. This will also be the case when the position is on the route but it's an earlier point
     * on the route, e.g. they have to take a right turn after a few kilometers before they can go back to the position.
     * @param waypoint the waypoint a distance will be calculated to
     * @return the direct distance to the waypoint in meters; null if own position is unavailable
     */
    public Integer getAirDistanceTo(Waypoint waypoint) {
        GeoPosition ownPosition = getOwnPosition();
        if (ownPosition == null) {
            return null;
        }
        // Straight-line distance that ignores the route.
        return (int)DistanceUtil.calculateDistance(ownPosition, toGeoPosition(waypoint));
    }

    /**
     * Gets the index of the waypoint closest to the user on the route.
     *
     * @return the index of the waypoint closest to the user; 0 if own position is unavailable
     */
    public int getIndexOfClosestWaypoint(List<Waypoint> waypoints) {
        // An empty list is rejected even when there is no own position.
        RouteExecutionAssertionUtils.assertListIsNotEmpty(waypoints, "Route waypoints");

        GeoPosition ownPosition = getOwnPosition();
        if (ownPosition == null) {
            return 0;
        }

        // Directing the search towards the last waypoint picks the forward side of the closest
        // segment.
        Waypoint lastWaypoint = waypoints.get(waypoints.size() - 1);
        GeoPosition closestPointOnRoute = getClosestRoutePointToPositionInDirectionToWaypoint(ownPosition, lastWaypoint);
        // Takes the first waypoint at or after that route point. Throws IllegalStateException if
        // none lies there.
        Waypoint closestWaypoint = getClosestWaypointNextToRoutePoint(closestPointOnRoute, waypoints);
        return waypoints.indexOf(closestWaypoint);
    }

    /**
     * Gets the distance in meters from the users own position to the position on the route that's closest to this position.
     *
     * @return the distance in meters from the users own position to the position on the route that's closest to this position
     */
    public Double getClosestDistanceToRouteFromOwnPosition() {
        GeoPosition ownPosition = getOwnPosition();
        if (ownPosition == null) {
            return null;
        }

        // Distance to the nearest point on any segment of the whole route.
        DistanceUtil.DistanceToPath closestDistance = DistanceUtil.calculateClosestDistanceFromPointToPath(ownPosition, routePoints);
        return closestDistance.getValue();
    }

    /**
     * Gets the distance in meters from the given position to the position on the route that's closest to this position.
     *
     * @return the distance in meters from the given position to the position on the route that's closest to this position
     */
    public Double getClosestDistanceToRouteFromPosition(Point position) {
        // A null position gives null instead of an exception.
        if (position == null) {
            return null;
        }
        DistanceUtil.DistanceToPath closestDistance = DistanceUtil.calculateClosestDistanceFromPointToPath(toGeoPosition(position), routePoints);
        return closestDistance.getValue();
    }

    /**
     * Finds the closest point on the route in an area determined by the route direction and position on the waypoint on the route.
     * The point could be somewhere on the route where the distance won't be straightforward but depend on whether the waypoint
     * is before on the route or afterwards. Depending on the position of the waypoint, this method will find the correct side of the
     * closest segment to that point.
     *
     * @param position the position which the closest point on the route is to be discovered for
     * @param waypoint the waypoint which is to decide the direction of the route
     * @return the position of the closest point on the route seen from the given point
     */
    GeoPosition getClosestRoutePointToPositionInDirectionToWaypoint(GeoPosition position, Waypoint waypoint) {
        DistanceUtil.DistanceToPath closestDistance = DistanceUtil.calculateClosestDistanceFromPointToPath(position, routePoints);
        // Takes the first route point equal to the waypoint.
        int waypointIndex = routePoints.indexOf(toGeoPosition(waypoint));
        int closestSegmentStartPointIndex = routePoints.indexOf(closestDistance.getSegmentStartPoint());
        // An endpoint flagged as closest is returned as is. Otherwise the endpoint towards the
        // waypoint is chosen: the start point when the waypoint lies at or before the segment
        // start, the end point when it lies ahead.
        if (waypointIndex <= closestSegmentStartPointIndex) {
            return closestDistance.isSegmentEndPointIsClosest() ? closestDistance.getSegmentEndPoint() : closestDistance.getSegmentStartPoint();
        } else {
            return closestDistance.isSegmentStartPointIsClosest() ? closestDistance.getSegmentStartPoint() : closestDistance.getSegmentEndPoint();
        }
    }

    /**
     * Returns the distance from a route point to a point further along the route in meters.
     * The points must both lie on the route.
     *
     * @param startPoint the point from which the distance is dictated
     * @param endPoint the point to which the distance is dictated
     * @return the distance along the route between the two given points
     */
    private int getAlongRouteDistance(GeoPosition startPoint, GeoPosition endPoint) {
        // Both points must be in routePoints. Their order does not matter because of min and max.
        int startIndex = routePoints.indexOf(startPoint);
        int endIndex = routePoints.indexOf(endPoint);

        double alongRouteDistance = 0;
        // Indices 2 and 5 sum segments 2, 3 and 4. Equal indices give 0.
        for (int i = Math.min(startIndex, endIndex); i < Math.max(startIndex, endIndex); i++) {
            // The running sum keeps fractions; it is truncated to whole meters only once at the
            // end.
            alongRouteDistance += segmentLengths.get(i);
        }
        return (int) alongRouteDistance;
    }

    /**
     * Finds the first waypoint after a point along the route.
     *
     * @param point the point after which the waypoint is to be found
     * @return the waypoint closest to but after the given point
     * @throws IllegalStateException if there are no waypoints after the given point
     */
    private Waypoint getClosestWaypointNextToRoutePoint(GeoPosition point, List<Waypoint> waypoints) {
        // The scan starts at the point itself, so the point counts if it is a waypoint.
        int pointIndex = routePoints.indexOf(point);
        List<GeoPosition> geoWaypoints = toGeoPositions(waypoints);
        for(int i = pointIndex; i < routePoints.size(); i++) {
            // indexOf returns the first match, so equal waypoints resolve to the earliest one.
            int waypointIndex = geoWaypoints.indexOf(routePoints.get(i));
            if (waypointIndex >= 0) {
                return waypoints.get(waypointIndex);
            }
        }
        throw new IllegalStateException(String.format(Locale.getDefault(), "No waypoints found after point[%d]: %s",
                pointIndex, LoggingUtils.pointToString(point)));
    }

    @Override
    public void executionStarted(Route route) {
        // Route points are replaced for each started route.
        setAllRoutePoints(route.getAllPoints());
    }

    @Override
    public void executionEnded() {
       //Nothing to do
    }

    /**
     * Calculates the distance in meters between each pair of consecutive route points, for fast access later
     *
     * @param points the points on the whole route
     * @return a list of the segment lengths
     */
    private static List<Double> calculateSegmentLengths(List<GeoPosition> points) {
        // A single point gives one zero-length segment. With n points the list has n-1 entries.
        if (points.size() == 1){
            return Collections.singletonList(0d);
        }
        List<Double> segmentLengths = new ArrayList<>(points.size()-1);
        for (int i = 0; i < points.size() - 1; i++) {
            segmentLengths.add(DistanceUtil.calculateDistance(points.get(i), points.get(i + 1)));
        }
        return segmentLengths;
    }
}
