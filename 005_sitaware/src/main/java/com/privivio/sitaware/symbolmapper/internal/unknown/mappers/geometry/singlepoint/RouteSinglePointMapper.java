/*
 * Turns a Route into a single Point at the coordinates of its first RoutePoint and stores that
 * Point as the BeaconObject's geometry.
 */
package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint;

import com.privivio.sitaware.hq.services.symbol.BeaconObject;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Route;
import com.privivio.sitaware.hq.services.symbol.RoutePoint;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.UnknownGeometryUtil;

import java.util.List;

public class RouteSinglePointMapper extends ForwardMapper<GeometryModel, BeaconObject> {

    /** {@inheritDoc} */
    @Override
    public void mapForward(final GeometryModel fromGeometry, final BeaconObject unknownProperties)
            throws SymbolMapperException {

        // A null fromGeometry throws NullPointerException here, and a non-Route throws
        // ClassCastException.
        final List<RoutePoint> routePoints = ((Route) fromGeometry).getPoints();

        // The four checks are joined by short-circuit ||, so get(0) runs only on a non-null,
        // non-empty list. getCoordinates runs only on a non-null first point.
        if (routePoints == null || routePoints.isEmpty() || routePoints.get(0) == null
                || routePoints.get(0).getCoordinates() == null) {
            throw new SymbolMapperException("The geometry do not have any coordinates.");
        }

        // For example, a route of three RoutePoints maps to a Point at the first point's
        // coordinates, and the other two are discarded.
        final Point pointGeometry = UnknownGeometryUtil.createPoint(routePoints.get(0).getCoordinates());

        UnknownGeometryUtil.setGeometry(unknownProperties, pointGeometry);
    }
}
