/*
 * Converts C2 rectangle geometry to a rectangular target DTO and back. The rectangle's height
 * travels as the DTO length and its orientation as the attitude. The center array is split into
 * longitude at index 0 and latitude at index 1. Altitude goes out through AltitudeFactory and
 * comes back into the object's C2 attributes as the altitude type and maximum altitude, so both
 * directions touch more than the geometry itself.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Rectangle;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.SymbolMapperUtil;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.AltitudeTypeMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.AltitudeFactory;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AltitudeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RectangularTargetDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

/**
 * Map for C2 Rectangle.
 * <p>
 */
public class RectangleMapper extends Mapper<C2Object, SymbolDto> {
    /**
     * Per-instance converter from the DTO altitude type to the C2 attribute altitude type, used
     * only by mapReverse.
     */
    private AltitudeTypeMapper altitudeTypeMapper = new AltitudeTypeMapper();

    @Override
    public void mapForward(C2Object from, SymbolDto to) throws SymbolMapperException {
        Rectangle rectangle = (Rectangle) from.getGeometry();

        double[] center = rectangle.getCenter();
        // An invalid center ends the mapping with no location set, so no target is built around
        // unusable coordinates.
        if (!SymbolMapperUtil.isValidCoordinates(center)) {
            return;
        }

        RectangularTargetDto rectangularTarget = new RectangularTargetDto();
        rectangularTarget.setAttitude(rectangle.getOrientation());
        rectangularTarget.setLength(rectangle.getHeight());
        rectangularTarget.setWidth(rectangle.getWidth());
        rectangularTarget.setLongitude(center[0]);
        rectangularTarget.setLatitude(center[1]);
        // The altitude is derived from the whole C2 object rather than the rectangle geometry,
        // mirroring mapReverse, which stores it in the object's C2 attributes.
        rectangularTarget.setAltitude(AltitudeFactory.createAltitudeFromMax(from));
        to.setLocation(rectangularTarget);
    }

    @Override
    public void mapReverse(SymbolDto from, C2Object to) throws SymbolMapperException {
        C2Attributes c2Attributes = to.getC2Attributes();
        // Created on demand because the altitude values below are written into the attributes
        // rather than into the geometry.
        if (c2Attributes == null) {
            c2Attributes = new C2Attributes();
            to.setC2Attributes(c2Attributes);
        }

        Rectangle rectangle = new Rectangle();

        RectangularTargetDto location = (RectangularTargetDto) from.getLocation();

        rectangle.setCenter(PointFactory.createCoordinates(location));
        rectangle.setWidth(location.getWidth());
        rectangle.setHeight(location.getLength());
        rectangle.setOrientation(location.getAttitude());

        // Without an altitude in the DTO, any altitude values already in the attributes are left
        // untouched.
        AltitudeDto altitude = location.getAltitude();
        if (altitude != null && c2Attributes != null) {
            c2Attributes.setAltitudeType(altitudeTypeMapper.map(altitude.getAltitudeType()));
            c2Attributes.setMaxAltitude(altitude.getValue());
        }

        to.setGeometry(rectangle);
    }

    @Override
    public boolean canMapForward(C2Object from) {
        return super.canMapForward(from) && from.getGeometry() instanceof Rectangle;
    }

    @Override
    public boolean canMapReverse(SymbolDto from) {
        return super.canMapReverse(from) && from.getLocation() instanceof RectangularTargetDto;
    }
}
