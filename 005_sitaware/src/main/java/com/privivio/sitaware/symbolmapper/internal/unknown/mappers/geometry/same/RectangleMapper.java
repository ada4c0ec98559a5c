/*
 * Reduces a Rectangle to a new Point at its center and stores that Point as the BeaconObject's
 * geometry. None of the rectangle's other values are carried over.
 */
package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.same;

import com.privivio.sitaware.hq.services.symbol.BeaconObject;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Rectangle;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.UnknownGeometryUtil;

public class RectangleMapper extends ForwardMapper<GeometryModel, BeaconObject> {

    @Override
    public void mapForward(final GeometryModel fromGeometry, final BeaconObject unknownProperties)
            throws SymbolMapperException {

        // The cast fails with ClassCastException if the geometry is not a Rectangle.
        final Rectangle rectangle = (Rectangle) fromGeometry;
        // Without a center there is nowhere to put the Point. Mapping stops here, before
        // setGeometry, so the BeaconObject keeps its previous geometry.
        if (rectangle.getCenter() == null) {
            throw new SymbolMapperException("The geometry do not have any coordinates.");
        }

        // Only the coordinates are set on this Point. It is built by hand rather than through
        // UnknownGeometryUtil.createPoint.
        final Point newGeometry = new Point();
        newGeometry.setCoordinates(rectangle.getCenter());

        // Overwrite properties geometry with the new geometry.
        UnknownGeometryUtil.setGeometry(unknownProperties, newGeometry);
    }
}
