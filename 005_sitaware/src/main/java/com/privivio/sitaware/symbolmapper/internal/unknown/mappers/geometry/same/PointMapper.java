/*
 * Takes a Point geometry and keeps its coordinates. A "multipoint" type is relabelled as
 * "polyline", and UnknownGeometryUtil then stores the Point as the BeaconObject's geometry.
 */
package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.same;

import com.privivio.sitaware.hq.services.symbol.BeaconObject;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.UnknownGeometryUtil;

public class PointMapper extends ForwardMapper<GeometryModel, BeaconObject> {

    /** {@inheritDoc} */
    @Override
    public void mapForward(final GeometryModel fromGeometry, final BeaconObject unknownProperties)
            throws SymbolMapperException {

        // The cast throws ClassCastException for any other GeometryModel. A null argument passes
        // the cast but then fails at getType with NullPointerException.
        final Point point = (Point) fromGeometry;
        // This check runs first so that the equals call below is never made on null.
        if (point.getType() == null) {
            throw new SymbolMapperException("Symbol geometry type is null.");
        }
        // A multi point geometry type is changed to a poly line.
        if (point.getType().equals("multipoint")) {
            // The match is case-sensitive, so "MultiPoint" is left as it is. The caller's own
            // Point is changed in place, so the caller sees the new type too.
            point.setType("polyline");
        }

        // Overwrite properties geometry with the new geometry.
        UnknownGeometryUtil.setGeometry(unknownProperties, point);
    }
}
