/*
 * Lon/lat point for one way point that also keeps its source GisPoint, its type, its owning route
 * and the way point itself, so painters can reach route data from the map object. The constructor
 * and setPosition keep the inherited coordinates and the stored GisPoint in step.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

/**
 * Specialization of TLcdLonLatPoint for way points.
 */
public class WayPointPosition extends TLcdLonLatPoint {

    private ShapeModelObject route;
    private GisWayPoint wayPoint;

    private GisPoint position;
    private WayPointType wayPointType;

    public WayPointPosition(GisPoint position, WayPointType type, ShapeModelObject route, GisWayPoint wayPoint) {
        // Coordinates come from the GisPoint, so a null position fails here.
        super(position.longitude, position.latitude);
        this.position = position;
        this.wayPointType = type;
        this.route = route;
        this.wayPoint = wayPoint;
    }

    public WayPointType getPointType() {
        return wayPointType;
    }

    public GisPoint getPosition() {
        return position;
    }

    public void setPosition(GisPoint position) {
        this.position = position;
        // Moving the inherited point as well keeps painting and hit testing in line with the new
        // GisPoint.
        move2D(position.longitude, position.latitude);
    }

    public void setPointType(WayPointType wayPointType) {
        this.wayPointType = wayPointType;
    }

    public ShapeModelObject getRoute() {
        return route;
    }

    public GisWayPoint getWayPoint() {
        return wayPoint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        WayPointPosition that = (WayPointPosition) o;
        // Route, way point and type are ignored; two positions are equal when the inherited
        // comparison holds and their GisPoints are equal.
        return position.equals(that.position);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Combines the same parts that equals compares, so equal positions hash alike.
        result = 31 * result + position.hashCode();
        return result;
    }
}
