package com.privivio.sitaware.mobile.common.services.proximityalertserviceapi;

import java.io.Serializable;
import java.util.Objects;

/**
 * A class which encapsulates information about proximity alerts and distance from those tracks.
 */
public class ProximityAlertUpdate implements Serializable {
    private String hostility;
    /**
     * Boxed, so the distance may be null; equals and hashCode accept null as an ordinary value.
     */
    private Double distance;

    /**
     * Instantiates a new proximity alert update.
     *
     * @param distance the distance
     * @param hostility the hostility
     */
    public ProximityAlertUpdate(Double distance, String hostility) {
        this.distance = distance;
        this.hostility = hostility;
    }

    /**
     * Gets the distance.
     *
     * @return the distance
     */
    public Double getDistance() {
        return distance;
    }

    /**
     * Sets the distance.
     *
     * @param distance the new distance
     */
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * Gets the hostility.
     *
     * @return the hostility
     */
    public String getHostility() {
        return hostility;
    }

    /**
     * Sets the hostility.
     *
     * @param hostility the new hostility
     */
    public void setHostility(String hostility) {
        this.hostility = hostility;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProximityAlertUpdate that = (ProximityAlertUpdate) o;
        // Double.equals compares bit patterns: two NaN distances are equal, while 0.0 and -0.0 are
        // not.
        return Objects.equals(hostility, that.hostility) && Objects.equals(distance, that.distance);
    }

    @Override
    public int hashCode() {
        // Uses the mutable fields, so a setter call changes the hash; an instance held in a
        // hash-based collection should not be changed.
        return Objects.hash(hostility, distance);
    }
}
