package com.privivio.sitaware.mobile.common.services.routeexecution.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.common.services.routeexecution.RouteExecutionCalculator;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.lang3.Range;

/**
 * Implementation of RouteExecutionCalculator.
 */
public class RouteExecutionCalculatorImpl implements RouteExecutionCalculator {

    /**
     * Locale.ENGLISH keeps the "HH:mm" output the same whatever the device locale is.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    /**
     * An inclusive range, so an ETA exactly 2 minutes early or late still counts as in time.
     */
    private static final Range<Long> DEFAULT_ETA_RANGE = Range.between(-2L, 2L);

    @Inject
    public RouteExecutionCalculatorImpl() { }

    /**
     * Calculate the time and date a given number of minutes after the start time. @param startTime, the start time.
     * @param timeInMinutes, the number of minutes after the start time. Return the resulting time. May return null if
     * any of the parameters are null.
     */
    @Override
    public Date calculateDateTimeFromStart(Date startTime, Integer timeInMinutes) {
        // Stays null when either argument is null, so callers can pass missing status values
        // straight through.
        Date result = null;

        if (timeInMinutes != null && startTime != null) {
            Calendar calendar = SystemTimeProvider.getCalendar();
            // clear() drops any field state left on the provider's calendar, so only startTime and
            // the added minutes decide the result.
            calendar.clear();
            calendar.setTime(startTime);
            // Negative minutes move the time backwards. For example, 10:00 plus 90 gives 11:30,
            // and plus -15 gives 09:45.
            calendar.add(Calendar.MINUTE, timeInMinutes);
            result = calendar.getTime();
        }

        return result;
    }

    /** Get the ordered time of the waypoint formatted as HH:mm, or null if it cannot be calculated. */
    public String getFormattedOrderedTime(Date executionStartTime, Waypoint waypoint) {
        Date orderedDate = getWaypointOrderedTime(executionStartTime, waypoint);
        return orderedDate == null ? null : timeFormat.format(orderedDate);
    }

    /**
     * Get the ordered time of a waypoint. @param executionStartTime the time when the route execution started. @param
     * waypoint - the waypoint to get the ordered time for. Returns the ordered time in milliseconds or <code>
     * null</code> if something is missing.
     */
    @Override
    public Long getOrderedTime(Date executionStartTime, Waypoint waypoint) {
        Date orderedDate = getWaypointOrderedTime(executionStartTime, waypoint);
        return orderedDate != null ? orderedDate.getTime() : null;
    }

    @Override
    public Date getWaypointOrderedTime(Date executionStartTime, Waypoint waypoint) {
        // Index 1 is the start point. Its ordered time is the execution start itself and its
        // arrival minutes are not read. A null waypoint throws here.
        boolean isStartPoint = (waypoint.getIndex() == 1);
        return isStartPoint ?
            executionStartTime :
            calculateWayPointArrivalTime(executionStartTime, waypoint);
    }

    /**
     * Get the ETA for the next waypoint. @param routeStatus the current status of the route execution. @param
     * currentTime the time now. Return the calculated ETA or null if data is missing.
     */
    @Override
    public Long getEtaForNextWaypoint(CurrentRouteStatus routeStatus, Date currentTime) {
        Integer etaTime = routeStatus.getEtaNextWayPoint();
        Date time = calculateDateTimeFromStart(currentTime, etaTime);
        return time != null ? time.getTime() : null;
    }

    /** Get the ETA for the final waypoint in the execution, calculated from the given current time. */
    @Override
    public Long getEtaForFinalWaypoint(CurrentRouteStatus routeStatus, Date currentTime) {
        Integer etaTime = routeStatus.getEtaFinalWayPoint();
        Date time = calculateDateTimeFromStart(currentTime, etaTime);
        return time != null ? time.getTime() : null;
    }

    /**
     * Checks if time is within tolerance. @param etaTime the calculated eta for the waypoint. @param orderedTime the
     * time which the waypoint is calculated to have according to the route and when the ETA is calculated. Return true
     * if planned is within tolerance.
     */
    @Override
    public boolean isEtaInTime(Date etaTime, Date orderedTime) {
        // The difference is ordered minus ETA, in whole minutes. With an ETA of 10:00, an ordered
        // time of 10:02:59 gives 2 (in time) and 10:03 gives 3 (not in time). A missing date gives
        // 0, which counts as in time.
        long diffInMinutes = calculateDateDiff(etaTime, orderedTime);
        Range<Long> etaRange = createEtaDeviationRange();
        return etaRange.contains(diffInMinutes);
    }

    /**
     * Calculate differences between dates. Will return the difference in minutes. Will return positive numbers if
     * planned is after real and negative numbers if planned is before real, and 0 if any date is missing. @param real
     * the time that the event took place. @param planned the time the event was calculated to take place.
     */
    private int calculateDateDiff(Date real, Date planned) {

        if (planned == null || real == null) {
            return 0;
        }

        Calendar estimated = Calendar.getInstance();
        estimated.setTime(real);

        Calendar ordered = Calendar.getInstance();
        ordered.setTime(planned);

        long millisDiff = ordered.getTimeInMillis() - estimated.getTimeInMillis();
        // toMinutes truncates toward zero. For example, -179 999 ms becomes -2 and not -3, so
        // partial minutes never push a value out of range.
        long result = TimeUnit.MILLISECONDS.toMinutes(millisDiff);

        return (int) result;
    }

    /**
     * Construct the time tolerance range for calculating if ordered time is within tolerance.
     *
     * Returns the ETA tolerance range.
     */
    private Range<Long> createEtaDeviationRange() {
        // Right now the tolerance is hard coded to -2, 2 minutes.
        return DEFAULT_ETA_RANGE;
    }

    /**
     * Calculate the ordered arrival time for the waypoint. @param routeStartTime the estimated start of the route
     * execution. @param wayPoint the waypoint. Return the ordered arrival time of the waypoint, or <code>null</code> if
     * argument values are missing.
     */
    private Date calculateWayPointArrivalTime(Date routeStartTime, Waypoint wayPoint) {
        // Arrival time is an offset in minutes from the route start, and null yields a null date.
        Integer orderedTimeMinutes = wayPoint.getArrivalTime();

        return calculateDateTimeFromStart(routeStartTime, orderedTimeMinutes);
    }
}
