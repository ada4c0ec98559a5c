package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.RouteExecutionListener;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.Duration;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * This calculator will calculate the ETA to a given waypoint.
 */
public class ETACalculator extends AbstractCalculator implements RouteExecutionListener {

    private static final int METERS_PER_KM = 1000;
    private static final int MINUTES_PER_HOUR = 60;

    private final DistanceCalculator distanceCalculator;
    private final AverageSpeedProvider averageSpeedProvider;

    /**
     * Null until execution has started. getPlannedEta returns null until then.
     */
    private Calendar routeExecutionStartTime;

    /**
     * Create an instance of this calculator.
     *
     * @param positionService a position service
     * @param distanceCalculator a distance calculator
     * @param averageSpeedProvider an average speed provider (logger)
     */
    public ETACalculator(PositionService positionService, DistanceCalculator distanceCalculator,
                         AverageSpeedProvider averageSpeedProvider) {
        super(positionService);

        this.distanceCalculator = distanceCalculator;
        this.averageSpeedProvider = averageSpeedProvider;
    }

    /**
     * Gets the estimated time of arrival (ETA) for a waypoint in whole minutes.
     * The ETA is currently calculated as if the given point is on the route.
     * The distance used is the planned distance along the route (<em>if</em> the given point is on the route),
     * divided by the average speed logged.
     * If the position is on the route but it's an earlier point on the route, e.g. they have to take a
     * right turn after a few kilometers before they can go back to the position, this will still seem to be the
     * distance along the route and thus the ETA will be the minutes it would take to go back to it.
     *
     * @param waypoint the waypoint to which the ETA should be calculated
     * @return the estimated time of arrival (ETA) for the waypoint in minutes; null on not enough data
     */
    public Integer getEtaFor(Waypoint waypoint) {
        Integer etaInMinutes = null;
        // Meters along the route. Null when there is no own position.
        Integer distanceToWaypointInMeters = distanceCalculator.getDistanceTo(waypoint);
        // In km/h; 0 means no samples yet.
        int averageSpeed = averageSpeedProvider.getAverageSpeed();

        // distanceToWaypointInMeters == null or averageSpeed == 0 means not enough data available
        if (distanceToWaypointInMeters != null && averageSpeed != 0) {
            // Example: 2500 m at 30 km/h gives 2.5 km / 30 = 0.0833 h, times 60 is 5 minutes.
            float distanceInKm = (float) distanceToWaypointInMeters / METERS_PER_KM;
            float etaInHours = distanceInKm / averageSpeed;
            // Rounded to the nearest whole minute.
            etaInMinutes = Math.round( etaInHours * MINUTES_PER_HOUR);
        }

        return etaInMinutes;
    }

    /**
     * Duration from now until planned arrival for the provided waypoint
     *
     * @param waypoint future waypoint
     * @return the duration from now until planned arrival
     */
    public Duration getPlannedEta(Waypoint waypoint) {
        if (routeExecutionStartTime == null) {
            return null;
        }

        long currentTime = SystemTimeProvider.getCalendar().getTimeInMillis();
        long routeExecutionStartTime = this.routeExecutionStartTime.getTimeInMillis();

        // Negative if the route start time is still in the future.
        long millisSinceExecutionStartTime = currentTime - routeExecutionStartTime;

        Long waypointArrivalTimeInMillis = getWaypointArrivalTimeInMillis(waypoint);

        // Planned offset minus elapsed time. Example: arrival planned at 30 min with 12 min
        // elapsed gives 18 min. The result turns negative once the plan is overdue.
        return waypointArrivalTimeInMillis == null ? null :
                Duration.ofMillis(waypointArrivalTimeInMillis - millisSinceExecutionStartTime);
    }

    /**
     * Waypoint index 1 has offset 0, so its planned ETA is minus the elapsed time.
     */
    private Long getWaypointArrivalTimeInMillis(Waypoint waypoint) {
        // Waypoint index is always 1 for the route start position
        return waypoint.getIndex() == 1 ? Long.valueOf(0L) : toMillis(waypoint.getArrivalTime());
    }

    private Long toMillis(Integer minutes) {
        // Arrival time is read as minutes since start. Null stays null, which makes getPlannedEta
        // return null.
        return minutes == null ? null : TimeUnit.MINUTES.toMillis(minutes);
    }

    @Override
    public void executionStarted(Route route) {
        // Uses the start time stored in the route, not the moment this call happens.
        setRouteExecutionStartTime(route.getStartTime().toGregorianCalendar());
    }

    void setRouteExecutionStartTime(Calendar routeExecutionStartTime) {
        this.routeExecutionStartTime = routeExecutionStartTime;
    }

    @Override
    public void executionEnded() {
       //Nothing to do
    }
}
