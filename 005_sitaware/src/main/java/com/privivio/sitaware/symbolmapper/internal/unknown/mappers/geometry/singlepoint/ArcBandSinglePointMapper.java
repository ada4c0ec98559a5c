/*
 * Collapses an ArcBand to one Point at its center. The Point is built by
 * UnknownGeometryUtil.createPoint and then set as the BeaconObject's geometry.
 */
package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint;

import com.privivio.sitaware.hq.services.symbol.ArcBand;
import com.privivio.sitaware.hq.services.symbol.BeaconObject;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.UnknownGeometryUtil;

public class ArcBandSinglePointMapper extends ForwardMapper<GeometryModel, BeaconObject> {

    /** {@inheritDoc} */
    @Override
    public void mapForward(final GeometryModel fromGeometry, final BeaconObject unknownProperties)
            throws SymbolMapperException {

        // A non-ArcBand argument throws ClassCastException here.
        final ArcBand arcBand = (ArcBand) fromGeometry;

        // The throw happens before setGeometry is called, so a failed mapping leaves the
        // BeaconObject's geometry unchanged.
        if (arcBand.getCenter() == null) {
            throw new SymbolMapperException("The geometry do not have any center coordinates.");
        }

        // Only the center is read from the ArcBand; every other value it holds is dropped.
        final Point pointGeometry = UnknownGeometryUtil.createPoint(arcBand.getCenter());
        UnknownGeometryUtil.setGeometry(unknownProperties, pointGeometry);
    }
}
