/*
 * Rebuilds a Point from the incoming Point's coordinates through UnknownGeometryUtil.createPoint.
 * The rebuilt Point, not the object passed in, is then set as the BeaconObject's geometry.
 */
package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint;

import com.privivio.sitaware.hq.services.symbol.BeaconObject;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.UnknownGeometryUtil;

public class PointSinglePointMapper extends ForwardMapper<GeometryModel, BeaconObject> {

    /** {@inheritDoc} */
    @Override
    public void mapForward(final GeometryModel fromGeometry, final BeaconObject unknownProperties)
            throws SymbolMapperException {

        // Only getCoordinates is read from the input, so its type and any other fields play no
        // part in the new Point.
        final Point newPoint = UnknownGeometryUtil.createPoint(((Point) fromGeometry).getCoordinates());

        UnknownGeometryUtil.setGeometry(unknownProperties, newPoint);
    }
}
