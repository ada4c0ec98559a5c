/*
 * Carries the route status that each RouteExecutionClientService call returns: the next and final
 * waypoints, a waypoint count, an average speed and a list of route alerts. Every field can be
 * null and is set through plain setters or, for the two waypoints, the constructor. equals and
 * hashCode both cover all five fields, so objects that compare equal also hash equally.
 */
package com.privivio.sitaware.mobile.common.services.routeexecution.model;

import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.RouteAlert;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class CurrentRouteStatusDto implements Serializable {

    private WayPointDto finalWayPoint;
    private WayPointDto nextWayPoint;
    private Integer wayPointsNumber;
    private Integer averageSpeed;
    private List<RouteAlert> routeAlerts;

    public CurrentRouteStatusDto() {
    }

    /**
     * Fills only the two waypoints. The count, speed and alerts stay null until their setters are
     * called, and equals counts those nulls as matching only other nulls.
     */
    public CurrentRouteStatusDto(WayPointDto nextWayPoint, WayPointDto finalWayPoint) {
        this.nextWayPoint = nextWayPoint;
        this.finalWayPoint = finalWayPoint;
    }

    public WayPointDto getFinalWayPoint() {
        return finalWayPoint;
    }

    public void setFinalWayPoint(WayPointDto finalWayPoint) {
        this.finalWayPoint = finalWayPoint;
    }

    public WayPointDto getNextWayPoint() {
        return nextWayPoint;
    }

    public void setNextWayPoint(WayPointDto nextWayPoint) {
        this.nextWayPoint = nextWayPoint;
    }

    public Integer getWayPointsNumber() {
        return wayPointsNumber;
    }

    public void setWayPointsNumber(Integer wayPointsNumber) {
        this.wayPointsNumber = wayPointsNumber;
    }

    public Integer getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(Integer averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public List<RouteAlert> getRouteAlerts() {
        return routeAlerts;
    }

    public void setRouteAlerts(List<RouteAlert> routeAlerts) {
        this.routeAlerts = routeAlerts;
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts nulls and uses the same five fields as equals. Changing a field
        // after the object is stored as a hash set element or map key breaks later lookups.
        return Objects.hash(finalWayPoint, nextWayPoint, wayPointsNumber, averageSpeed, routeAlerts);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // Using instanceof instead of a class check also accepts subclasses, and it returns false
        // for a null argument.
        if (!(o instanceof CurrentRouteStatusDto)) {
            return false;
        }

        CurrentRouteStatusDto currentRouteStatusDto = (CurrentRouteStatusDto) o;

        // Each clause is a null-safe comparison: a field matches when both sides are non-null and
        // equal, or when both are null, so a null against a value is unequal. For example, two
        // objects with the same waypoints but averageSpeed 40 against null are not equal. The
        // alert lists are compared with List.equals, which needs the same elements in the same
        // order.
        return ((currentRouteStatusDto.getFinalWayPoint() != null
                && getFinalWayPoint() != null
                && currentRouteStatusDto.getFinalWayPoint().equals(getFinalWayPoint())) ||
                (currentRouteStatusDto.getFinalWayPoint() == null && getFinalWayPoint() == null)) &&
                ((currentRouteStatusDto.getNextWayPoint() != null
                        && getNextWayPoint() != null
                        && currentRouteStatusDto.getNextWayPoint().equals(getNextWayPoint())) ||
                        (currentRouteStatusDto.getNextWayPoint() == null && getNextWayPoint() == null)) &&
                ((currentRouteStatusDto.getAverageSpeed() != null
                        && getAverageSpeed() != null
                        && currentRouteStatusDto.getAverageSpeed().equals(getAverageSpeed())) ||
                        (currentRouteStatusDto.getAverageSpeed() == null && getAverageSpeed() == null)) &&
                ((currentRouteStatusDto.getWayPointsNumber() != null
                        && getWayPointsNumber() != null
                        && currentRouteStatusDto.getWayPointsNumber().equals(getWayPointsNumber())) ||
                        (currentRouteStatusDto.getWayPointsNumber() == null && getWayPointsNumber() == null)) &&
                (currentRouteStatusDto.getRouteAlerts() != null
                        && getRouteAlerts() != null
                        && currentRouteStatusDto.getRouteAlerts().equals(getRouteAlerts())
                        || currentRouteStatusDto.getRouteAlerts() == null && getRouteAlerts() == null);
    }
}
