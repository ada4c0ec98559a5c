package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint;

import com.privivio.sitaware.hq.services.symbol.BeaconObject;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Rectangle;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.UnknownGeometryUtil;

/**
 * Reduces a Rectangle to a Point at its center. Unlike RectangleMapper, the point is built through
 * createPoint.
 */
public class RectangleSinglePointMapper extends ForwardMapper<GeometryModel, BeaconObject> {

    /**
     * Maps Rectangle to Point by replacing a Beacon Object geometry with a new Point with coordinates from the
     * Rectangle.
     *
     * @param fromGeometry Rectangle with Coordinates: Center
     * @param newProperties Beacon Object with the new Point as geometry
     */
    @Override
    public void mapForward(final GeometryModel fromGeometry, final BeaconObject newProperties)
            throws SymbolMapperException {

        // Any other GeometryModel subtype fails here with a ClassCastException.
        final Rectangle rectangle = (Rectangle) fromGeometry;

        // A missing center aborts the mapping instead of producing a point without coordinates.
        if (rectangle.getCenter() == null) {
            throw new SymbolMapperException("The geometry do not have any center coordinates.");
        }

        // Only the center is used.
        final Point pointGeometry = UnknownGeometryUtil.createPoint(rectangle.getCenter());
        UnknownGeometryUtil.setGeometry(newProperties, pointGeometry);
    }
}
