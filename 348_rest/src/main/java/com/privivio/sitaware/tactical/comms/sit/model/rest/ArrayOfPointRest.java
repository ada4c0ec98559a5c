/*
 * Wraps a list of PointRest from the location package under the JSON property point, and creates
 * an empty list on first read if none was set.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.location.PointRest;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArrayOfPointRest {

    public List<PointRest> point;

    public ArrayOfPointRest() {
        super();
    }

    public ArrayOfPointRest(final List<PointRest> point) {
        this.point = point;
    }

    /**
     * A null field becomes a stored empty ArrayList, so repeated calls return the same list and
     * never null.
     */
    public List<PointRest> getPoint() {
        if (point == null) {
            point = new ArrayList<>();
        }

        return this.point;
    }

}
