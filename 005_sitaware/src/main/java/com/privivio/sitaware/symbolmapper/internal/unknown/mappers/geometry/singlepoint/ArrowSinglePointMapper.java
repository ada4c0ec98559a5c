/*
 * Reduces an Arrow to a single Point built from the arrow's coordinates value. That Point becomes
 * the BeaconObject's geometry through UnknownGeometryUtil.
 */
package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint;

import com.privivio.sitaware.hq.services.symbol.Arrow;
import com.privivio.sitaware.hq.services.symbol.BeaconObject;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.UnknownGeometryUtil;

public class ArrowSinglePointMapper extends ForwardMapper<GeometryModel, BeaconObject> {

    /** {@inheritDoc} */
    @Override
    public void mapForward(final GeometryModel fromGeometry, final BeaconObject unknownProperties)
            throws SymbolMapperException {

        // A geometry that is not an Arrow throws ClassCastException.
        final Arrow arrow = (Arrow) fromGeometry;

        // A missing coordinates value aborts with SymbolMapperException, and the BeaconObject
        // keeps its old geometry.
        if (arrow.getCoordinates() == null) {
            throw new SymbolMapperException("The geometry do not have any coordinates.");
        }
        // The coordinates are handed to createPoint whole, with no indexing into them.
        final Point pointGeometry = UnknownGeometryUtil.createPoint(arrow.getCoordinates());
        UnknownGeometryUtil.setGeometry(unknownProperties, pointGeometry);
    }
}
