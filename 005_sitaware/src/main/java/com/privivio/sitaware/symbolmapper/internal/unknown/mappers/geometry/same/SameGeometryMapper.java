package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.same;

import com.privivio.sitaware.hq.services.symbol.BeaconObject;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.UnknownGeometryUtil;

/**
 * Default mapper for geometries that have the same geometry form in both sides of the transfer.
 */
public class SameGeometryMapper extends ForwardMapper<GeometryModel, BeaconObject> {

    /**
     * Does no cast or null check, so any GeometryModel, including null, reaches setGeometry
     * unchanged.
     */
    @Override
    public void mapForward(final GeometryModel fromGeometry, final BeaconObject unknownProperties)
            throws SymbolMapperException {

        // Sets from geometry directly as new geometry on unknown properties.
        UnknownGeometryUtil.setGeometry(unknownProperties, fromGeometry);
    }
}
