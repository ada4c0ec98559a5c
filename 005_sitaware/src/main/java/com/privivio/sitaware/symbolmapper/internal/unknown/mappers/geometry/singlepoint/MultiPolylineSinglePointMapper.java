/*
 * Picks the first coordinate of a MultiPolyline as the location of a single Point. That Point
 * becomes the BeaconObject's geometry through UnknownGeometryUtil.
 */
package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint;

import com.privivio.sitaware.hq.services.symbol.BeaconObject;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.MultiPolyline;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.UnknownGeometryUtil;

public class MultiPolylineSinglePointMapper extends ForwardMapper<GeometryModel, BeaconObject> {

    /** {@inheritDoc} */
    @Override
    public void mapForward(final GeometryModel fromGeometry, final BeaconObject unknownProperties)
            throws SymbolMapperException {

        // The cast and the read happen in one step. A null fromGeometry throws
        // NullPointerException, and a non-MultiPolyline throws ClassCastException.
        final double[][] coordinates = ((MultiPolyline) fromGeometry).getCoordinates();

        // Both null and empty arrays are rejected, so coordinates[0] below cannot throw
        // ArrayIndexOutOfBoundsException.
        if (coordinates == null || coordinates.length == 0) {
            throw new SymbolMapperException("The geometry does not have enough coordinates.");
        }

        // For example, {{10.0, 55.0}, {11.0, 56.0}} yields a Point from {10.0, 55.0}, and every
        // later entry is ignored.
        final Point pointGeometry = UnknownGeometryUtil.createPoint(coordinates[0]);
        UnknownGeometryUtil.setGeometry(unknownProperties, pointGeometry);
    }
}
