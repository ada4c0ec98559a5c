/*
 * Compares a route's estimated arrival times with the times the route orders, for the next
 * waypoint and for the final one. ETAs arrive as minute offsets from now and are turned into dates
 * against the current system time. Ordered times come from the execution start time captured at
 * construction, used directly for the first waypoint or passed to a utility for later ones. Each
 * pair of dates is either formatted as a difference string or classified as in time or not,
 * against a tolerance fixed when the calculator is built. A calculator must therefore be rebuilt
 * after the model's start time, time alert or time buffer changes.
 */
package com.privivio.sitaware.bm.routeexecution.internal.manager.helper;

import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteDetailsModel;
import com.privivio.sitaware.bm.routeexecution.internal.ui.infolabel.EtaTimeStatus;
import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.Range;

public class RouteEtaCalculator {
    /**
     * Tolerance in minutes, used when time alerts are off or no buffer is set. Commons-lang Range
     * bounds are inclusive, so a difference of exactly -2 or 2 still counts as in time.
     */
    private static final Range<Long> DEFAULT_ETA_RANGE = Range.between(-2L, 2L);
    private final Date executionStartTime;
    private final Range<Long> etaRange;

    public RouteEtaCalculator(final RouteDetailsModel routeDetails) {
        this.executionStartTime = routeDetails.getStartTime();
        this.etaRange = createEtaDeviationRange(routeDetails);
    }

    /**
     * A buffer is honoured only when the time alert is also enabled. With the alert off, a stored
     * buffer of 10 is ignored and -2..2 applies; with the alert on and a buffer of 5, the range is
     * -5..5.
     */
    private Range<Long> createEtaDeviationRange(final RouteDetailsModel routeDetails) {
        Long timeBuffer = routeDetails.getTimeBuffer();
        return (routeDetails.isTimeDeviationAlert() && timeBuffer != null)
                ? Range.between(-timeBuffer, timeBuffer)
                : DEFAULT_ETA_RANGE;
    }

    public String getEtaForNextWaypoint(final CurrentRouteStatus routeStatus) {
        Date etaTime = convertToDate(routeStatus.getEtaNextWayPoint());
        Date orderedTime = getOrderedTimeForNextWaypoint(routeStatus);

        return RouteExecutionUtil.formatEtaDiff(etaTime, orderedTime);
    }

    public String getEtaForFinalWaypoint(final CurrentRouteStatus routeStatus) {
        Date etaTime = convertToDate(routeStatus.getEtaFinalWayPoint());
        Date orderedTime = getOrderedTimeForFinalWaypoint(routeStatus);

        return RouteExecutionUtil.formatEtaDiff(etaTime, orderedTime);
    }

    public Date getOrderedTimeForNextWaypoint(final CurrentRouteStatus routeStatus) {
        return getWaypointOrderedTime(routeStatus.getNextWaypoint());
    }

    public Date getOrderedTimeForFinalWaypoint(final CurrentRouteStatus routeStatus) {
        return getWaypointOrderedTime(routeStatus.getFinalWaypoint());
    }

    public EtaTimeStatus getEtaStatusForNextWaypoint(final CurrentRouteStatus routeStatus) {
        Date etaTime = convertToDate(routeStatus.getEtaNextWayPoint());
        Date orderedTime = getOrderedTimeForNextWaypoint(routeStatus);

        return calculateEtaStatus(etaTime, orderedTime);
    }

    public EtaTimeStatus getEtaStatusForFinalWaypoint(final CurrentRouteStatus routeStatus) {
        Date etaTime = convertToDate(routeStatus.getEtaFinalWayPoint());
        Date orderedTime = getOrderedTimeForFinalWaypoint(routeStatus);

        return calculateEtaStatus(etaTime, orderedTime);
    }

    /**
     * Adds the offset to a calendar for the current time, so 15 at 10:00 gives 10:15, and a
     * negative offset moves the time back. A null offset yields null rather than the current time.
     */
    private Date convertToDate(final Integer minutesSinceNow) {
        if (minutesSinceNow != null) {
            Calendar calendar = SystemTimeProvider.getCalendar();
            calendar.add(Calendar.MINUTE, minutesSinceNow);
            return calendar.getTime();
        } else {
            return null;
        }
    }

    private Date getWaypointOrderedTime(final Waypoint waypoint) {
        // Waypoint index 1 is treated as the start point, whose ordered time is the execution
        // start itself, with no utility calculation.
        final int START_POINT_INDEX = 1;
        boolean isStartPoint = waypoint.getIndex() == START_POINT_INDEX;

        return isStartPoint
                ? executionStartTime
                : RouteExecutionUtil.calculateWayPointOrderedTime(executionStartTime, waypoint);
    }

    private EtaTimeStatus calculateEtaStatus(final Date etaTime, final Date orderedTime) {
        // Example: with the range -5..5, a difference of 3 minutes is IN_TIME, while 7 or -6 is
        // NOT_IN_TIME.
        long diffInMinutes = RouteExecutionUtil.calculateDateDiff(etaTime, orderedTime);

        if (etaRange.contains(diffInMinutes)) {
            return EtaTimeStatus.IN_TIME;
        }

        return EtaTimeStatus.NOT_IN_TIME;
    }
}
