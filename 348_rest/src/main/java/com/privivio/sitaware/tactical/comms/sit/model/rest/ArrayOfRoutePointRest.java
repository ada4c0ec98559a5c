/*
 * Wraps a list of RoutePointRest under the JSON property point, and creates an empty list on first
 * read if none was given.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArrayOfRoutePointRest {

    public List<RoutePointRest> point;

    public ArrayOfRoutePointRest() {
        super();
    }

    public ArrayOfRoutePointRest(final List<RoutePointRest> point) {
        this.point = point;
    }

    /**
     * When the field is null, this stores a new empty ArrayList and returns it, and later calls
     * return that same list.
     */
    public List<RoutePointRest> getPoint() {
        if (point == null) {
            point = new ArrayList<>();
        }

        return this.point;
    }

}
