/*
 * Describes one waypoint inside a CurrentRouteStatusDto: its name, index, distance, bearing, ETA,
 * ordered time and whether the ETA is in time. It has only the implicit no-argument constructor,
 * so every wrapper field starts null and the flag starts false until setters run. equals and
 * hashCode cover all seven fields.
 */
package com.privivio.sitaware.mobile.common.services.routeexecution.model;

import java.io.Serializable;
import java.util.Objects;

public class WayPointDto implements Serializable {

    private String name;
    private Integer index;
    private Integer distance;
    private Integer bearing;
    /**
     * This is a primitive boolean, so it can never be null and reads false when it was never set.
     */
    private boolean isEtaInTime;
    /**
     * Stored as Long, the same type that RouteExecutionCalculator's ETA methods return, and it may
     * be null.
     */
    private Long eta;
    private Long ordered;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getBearing() {
        return bearing;
    }

    public void setBearing(Integer bearing) {
        this.bearing = bearing;
    }

    public boolean isEtaInTime() {
        return isEtaInTime;
    }

    /**
     * The name setEtaInTime pairs with the isEtaInTime getter, so bean-style tools see a property
     * called etaInTime.
     */
    public void setEtaInTime(boolean etaInTime) {
        isEtaInTime = etaInTime;
    }

    public Long getEta() {
        return eta;
    }

    public void setEta(Long eta) {
        this.eta = eta;
    }

    public Long getOrdered() {
        return ordered;
    }

    public void setOrdered(Long ordered) {
        this.ordered = ordered;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the boolean flag. The fields match those in equals, which keeps the
        // hashes of equal objects equal.
        return Objects.hash(name, index, distance, bearing, isEtaInTime, eta, ordered);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof WayPointDto)) {
            return false;
        }

        WayPointDto wayPointDto = (WayPointDto) o;

        // Every wrapper field is compared null-safely, matching when both are null or both hold
        // equal values, while the boolean is compared with ==. For example, two waypoints that
        // differ only in eta 120 against null are unequal.
        return ((wayPointDto.getName() != null
                && getName() != null
                && wayPointDto.getName().equals(getName())
                || wayPointDto.getName() == null && getName() == null) &&
                (wayPointDto.getIndex() != null
                        && getIndex() != null
                        && wayPointDto.getIndex().equals(getIndex())
                        || wayPointDto.getIndex() == null && getIndex() == null) &&
                (wayPointDto.getDistance() != null
                        && getDistance() != null
                        && wayPointDto.getDistance().equals(getDistance())
                        || wayPointDto.getDistance() == null && getDistance() == null) &&
                (wayPointDto.getBearing() != null
                        && getBearing() != null
                        && wayPointDto.getBearing().equals(getBearing())
                        || wayPointDto.getBearing() == null && getBearing() == null) &&
                (wayPointDto.isEtaInTime() == isEtaInTime()) &&
                (wayPointDto.getEta() != null
                        && getEta() != null
                        && wayPointDto.getEta().equals(getEta())
                        || wayPointDto.getEta() == null && getEta() == null) &&
                (wayPointDto.getOrdered() != null
                        && getOrdered() != null
                        && wayPointDto.getOrdered().equals(getOrdered())
                        || wayPointDto.getOrdered() == null && getOrdered() == null));
    }
}
