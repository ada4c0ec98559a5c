/*
 * Declares the timing operations for route execution: turning an integer offset from a route start
 * into a Date, giving a waypoint's ordered time as Date, Long or String, ETAs to the next and
 * final waypoint, and an on-time check of an ETA.
 */
package com.privivio.sitaware.mobile.common.services.routeexecution;

import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;

import java.util.Date;

public interface RouteExecutionCalculator {
    Date calculateDateTimeFromStart(Date routeStartDate, Integer time);
    String getFormattedOrderedTime(Date routeStartDate, Waypoint waypoint);
    Long getOrderedTime(Date routeStartDate, Waypoint waypoint);
    Date getWaypointOrderedTime(Date routeStartDate, Waypoint waypoint);
    Long getEtaForNextWaypoint(CurrentRouteStatus currentRouteStatus, Date routeStartDate);
    Long getEtaForFinalWaypoint(CurrentRouteStatus currentRouteStatus, Date routeStartDate);
    boolean isEtaInTime(Date eta, Date ordered);


}
