package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint;

import com.privivio.sitaware.hq.services.symbol.Arc;
import com.privivio.sitaware.hq.services.symbol.BeaconObject;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.UnknownGeometryUtil;

/**
 * Reduces an Arc to a single Point at its center; nothing else of the arc is kept on the
 * properties.
 */
public class ArcSinglePointMapper extends ForwardMapper<GeometryModel, BeaconObject> {

    /**
     * Maps Arc to Point by replacing a Beacon Object geometry with a new Point with coordinates from the Arc.
     *
     * @param fromGeometry Arc with Coordinates: Center
     * @param newProperties Beacon Object with the new Point as geometry
     */
    @Override
    public void mapForward(final GeometryModel fromGeometry, final BeaconObject newProperties)
            throws SymbolMapperException {

        // Any other GeometryModel subtype fails here with a ClassCastException.
        final Arc arc = (Arc) fromGeometry;

        // A missing center aborts the mapping instead of producing a point without coordinates.
        if (arc.getCenter() == null) {
            throw new SymbolMapperException("The geometry do not have any center coordinates.");
        }

        final Point pointGeometry = UnknownGeometryUtil.createPoint(arc.getCenter());
        UnknownGeometryUtil.setGeometry(newProperties, pointGeometry);
    }
}
