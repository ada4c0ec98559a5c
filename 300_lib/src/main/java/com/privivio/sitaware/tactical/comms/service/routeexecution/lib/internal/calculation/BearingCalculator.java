package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation;

import com.privivio.sitaware.framework.utility.types.GeoPosition;
import com.privivio.sitaware.framework.utility.util.DistanceUtil;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;

/**
 * This calculator will calculate the bearing to various destinations depending on whether or not the destination
 * is on the route.
 */
public class BearingCalculator extends AbstractCalculator {

    /**
     * Supplies the route point that getBearingTo aims at. Its route points must be set before that
     * method is used.
     */
    private final DistanceCalculator distanceCalculator;

    public BearingCalculator(PositionService positionService, DistanceCalculator distanceCalculator) {
        super(positionService);

        this.distanceCalculator = distanceCalculator;
    }

    /**
     * Calculates the bearing from the users position to a waypoint.
     * If the point will result in a different bearing depending on whether it's on the route or not, the bearing will be calculated
     * as if the point is on the route. This will also be the case when the point is on the route but it's an earlier point
     * on the route, e.g. they have to take a right turn after a few kilometers before they can go back to the point.
     * @param waypoint the position the bearing will be calculated to
     * @return the bearing towards the closest route point in the direction of the waypoint; null if own position is unavailable
     */
    public Integer getBearingTo(Waypoint waypoint) {
        // Without an own position both methods return null rather than a bearing.
        GeoPosition ownPosition = getOwnPosition();
        if (ownPosition == null) {
            return null;
        }

        // Aims at a route point rather than the waypoint, so the bearing follows the route instead
        // of pointing straight at the target.
        GeoPosition closestPointOnRoute = distanceCalculator.getClosestRoutePointToPositionInDirectionToWaypoint(ownPosition, waypoint);
        // The cast drops the fraction, e.g. 359.7 becomes 359.
        return (int)DistanceUtil.calculateHeading(ownPosition, closestPointOnRoute);
    }

    /**
     * Calculates the bearing from the users position to a waypoint.
     * If the point will result in a different bearing depending on whether it's on the route or not, the bearing will be calculated
     * directly to the position. This will also be the case when the point is on the route but it's an earlier point
     * on the route, e.g. they have to take a right turn after a few kilometers before they can go back to the point.
     * @param waypoint the position the bearing will be calculated to
     * @return the bearing directly to the waypoint; null if own position is unavailable
     */
    public Integer getBearingDirectlyTo(Waypoint waypoint) {
        GeoPosition ownPosition = getOwnPosition();
        if (ownPosition == null) {
            return null;
        }

        // Straight-line bearing that ignores the route.
        return (int)DistanceUtil.calculateHeading(ownPosition, toGeoPosition(waypoint));
    }
}
