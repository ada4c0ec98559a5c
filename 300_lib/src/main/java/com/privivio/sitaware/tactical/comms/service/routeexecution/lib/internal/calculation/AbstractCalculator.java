package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation;

import com.privivio.sitaware.framework.utility.types.GeoPosition;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract calculator with convenience methods
 */
abstract class AbstractCalculator {

    /**
     * Read on every query; no position or status is cached here.
     */
    private final PositionService positionService;

    AbstractCalculator(PositionService positionService) {
        this.positionService = positionService;
    }

    /**
     * Validation if the user has a valid position or not.
     * @return true if position is available
     */
    boolean isPositionAvailable() {
        // Only FIX_AVAILABLE counts. Every other status is treated as no position.
        return PositionStatus.FIX_AVAILABLE.equals(positionService.getStatus());
    }


    /**
     * Get the users current position from the position service.
     *
     * @return the users current position from the position service.
     */
    Position getPosition() {
        return positionService.getPosition();
    }

    /**
     * The own position as a geo position
     * @return null if position is unavailable
     */
    public GeoPosition getOwnPosition() {
        // Does not check the status. Null is returned only when the service itself returns no
        // position.
        Position position = getPosition();
        return position == null ? null : new GeoPosition(position.getLatitude(), position.getLongitude());
    }

    /**
     * Converted from a position to a {@link GeoPosition}.
     *
     * @param point an instance to convert
     * @return an instance of {@link GeoPosition} representing the input {@code point}
     */
    static GeoPosition toGeoPosition(Point point) {
        // Keeps only latitude and longitude. DistanceCalculator finds waypoints in the route by
        // comparing positions converted this way.
        return new GeoPosition(point.getLatitude(), point.getLongitude());
    }

    /**
     * Converted from a position to a {@link GeoPosition}.
     *
     * @param points list of instances to convert
     * @return an list of {@link GeoPosition} representing the input {@code points}
     */
    static List<GeoPosition> toGeoPositions(List<? extends Point> points) {
        // Keeps the input order, so index i of the result matches index i of the input.
        List<GeoPosition> geoPositions = new ArrayList<>(points.size());
        for (Point point : points) {
            geoPositions.add(toGeoPosition(point));
        }
        return geoPositions;
    }

}
