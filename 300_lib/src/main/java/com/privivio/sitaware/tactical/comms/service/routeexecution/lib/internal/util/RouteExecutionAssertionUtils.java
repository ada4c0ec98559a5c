package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util;

import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Point;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;

import java.util.List;

/**
 * Assertion utility used in route execution library.
 */
public final class RouteExecutionAssertionUtils {

    private RouteExecutionAssertionUtils() {
        //Private to prevent instantiation
    }

    /**
     * Defines a check on given list of waypoints to assert that route execution is not currently running.
     *
     * @param waypoints waypoints to check against.
     */
    public static void assertNotCurrentlyTraversing(List<Waypoint> waypoints) {
        // A non-null waypoint list marks execution as running. An empty but non-null list also
        // counts as traversing.
        if (waypoints != null) {
            throw new IllegalStateException("Traversing is already started.");
        }
    }

    /**
     * Defines a check on given list of waypoints to assert that route execution is currently running.
     *
     * @param waypoints waypoints to check against.
     */
    public static void assertCurrentlyTraversing(List<Waypoint> waypoints) {
        // Only null means not running, so an empty list passes this check.
        if (waypoints == null) {
            throw new IllegalStateException("Traversing is either already stopped or has not started yet.");
        }
    }

    /**
     * Defines a check to assert that the given waypoint index is in the specified range.
     *
     * @param index waypoint index to check against
     * @param lowerBound lower bound of range to check against
     * @param upperBound upper bound of range to check against
     */
    public static void assertWaypointIndexInRange(int index, int lowerBound, int upperBound) {
        // Both bounds are inclusive: with bounds 0 and 3, index 3 passes and index 4 fails.
        if (index < lowerBound || index > upperBound) {

            throw new IllegalArgumentException("Waypoint index must be in range [" + lowerBound + ";" + upperBound +
                    "].");
        }
    }

    /**
     * Defines a check on given list of points to assert that the list is not empty.
     *
     * @param pointsList list of Point objects.
     * @param listName name of list used in exception message.
     */
    public static void assertListIsNotEmpty(List<? extends Point> pointsList, String listName) {
        // Null is treated the same as an empty list.
        if (pointsList == null || pointsList.isEmpty()) {
            throw new IllegalArgumentException(listName + " list cannot be empty.");
        }
    }
}
