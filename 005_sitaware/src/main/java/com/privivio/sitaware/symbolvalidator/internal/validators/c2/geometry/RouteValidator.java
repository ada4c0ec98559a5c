/*
 * Checks a route of at least two RoutePoints. Each point's coordinates get the point check, and
 * its other fields go through one shared RoutePointValidator. The coordinates are then flattened
 * into one array to reject consecutive duplicates. Finally, arrival and passage times must never
 * decrease along the route, with missing times skipped.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Route;
import com.privivio.sitaware.hq.services.symbol.RoutePoint;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

import java.text.MessageFormat;
import java.util.List;

/**
 * Validator for {@link C2Object} with {@link Route}.
 */
public class RouteValidator implements Validator<C2Object> {

    private static final int ROUTE_MINIMUM_NUMBER_OF_POINTS = 2;
    /**
     * Its validate(RoutePoint) overload checks the comment length, the name length and the route
     * type without needing a C2Object.
     */
    private final RoutePointValidator routePointValidator = new RoutePointValidator();

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        final Route route = (Route) c2Object.getGeometry();

        // Route must have at least two points.
        final List<RoutePoint> points = route.getPoints();
        if (points == null || points.size() < ROUTE_MINIMUM_NUMBER_OF_POINTS) {
            throw new SymbolValidatorException(
                MessageFormat.format("{0} must have at least {1} set of points.", "points",
                    ROUTE_MINIMUM_NUMBER_OF_POINTS));
        }

        // The coordinates of all points must be within range of latitude and longitude, and sequential points
        // cannot be at the same position.
        for (RoutePoint routePoint : points) {
            // Runs before getCoordinates, which reads indexes 0 and 1 of each point's array.
            ValidatorUtils.validatePoint(routePoint.getCoordinates(), "coordinates");
            routePointValidator.validate(routePoint);
        }

        ValidatorUtils.validateSequentialPointsNotSamePosition(getCoordinates(points), "points");
        validateArrivalAndPassageTime(points);
    }

    private void validateArrivalAndPassageTime(List<RoutePoint> points) throws SymbolValidatorException {
        // Both start at 0, so the first present time must be zero or more; a first arrival of -5
        // fails.
        Long previousArrivalTime = 0L;
        Long previousPassageTime = 0L;

        for (RoutePoint point : points) {
            previousArrivalTime = validateTimeOrder(previousArrivalTime, point.getArrivalTime(), "arrival");
            final Integer passageTime = point.getPassageTime();
            if (passageTime != null) {
                // The Integer passage time is widened to long, and a null passage time leaves
                // previousPassageTime unchanged.
                previousPassageTime =
                    validateTimeOrder(previousPassageTime, (long) passageTime.intValue(), "passage");
            }
        }
    }

    private Long validateTimeOrder(Long previousTime, Long actualTime, String propertyName)
        throws SymbolValidatorException {
        if (actualTime == null) {
            // A missing time keeps the previous time for the next comparison.
            return previousTime;
        }

        // Equal times pass and only a decrease fails. Arrival times 10, null, 12, 11 fail at 11:
        // the null kept 10, and then 12 became the previous time.
        if (previousTime > actualTime) {
            throw new SymbolValidatorException(MessageFormat.format("{0} times is in incorrect order.", propertyName));
        }

        return actualTime;
    }

    private double[] getCoordinates(List<RoutePoint> points) {
        final int coordinatesSize = points.size();
        // Two slots per point: point i fills indexes 2i and 2i+1, so three points give six values.
        final double[] coordinates = new double[coordinatesSize * 2];
        for (int i = 0; i < coordinatesSize; i++) {
            final double[] point = points.get(i).getCoordinates();
            coordinates[i * 2] = point[0];
            coordinates[i * 2 + 1] = point[1];
        }

        return coordinates;
    }
}
