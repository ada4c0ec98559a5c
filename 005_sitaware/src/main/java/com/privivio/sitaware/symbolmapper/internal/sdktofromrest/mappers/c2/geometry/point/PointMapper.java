/*
 * Converts single-point geometries. Forward writes a PointDto with longitude, latitude and an
 * altitude derived from the symbol. Reverse turns a PointDto back into a Point geometry and copies
 * its altitude into the symbol's C2 attributes. The coordinate array holds longitude at index 0
 * and latitude at index 1.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.point;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.AltitudeTypeMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.AltitudeFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AltitudeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

public class PointMapper extends Mapper<C2Object, SymbolDto> {
    /**
     * Converts the REST altitude type into the value stored in C2Attributes; each PointMapper
     * holds its own instance.
     */
    private AltitudeTypeMapper altitudeTypeMapper = new AltitudeTypeMapper();

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        Point point = (Point) fromSymbol.getGeometry();
        PointDto pointDto = new PointDto();

        // The altitude is built from the source symbol by AltitudeFactory before the coordinate
        // check. toSymbol is only touched after that check passes.
        pointDto.setAltitude(AltitudeFactory.createAltitudeFromMax(fromSymbol));

        // Exactly two values are accepted. For example, [12.5, 55.7] gives longitude 12.5 and
        // latitude 55.7. A null array or one with three values throws and leaves toSymbol's
        // location unchanged.
        if (point.getCoordinates() != null && point.getCoordinates().length == 2) {
            pointDto.setLongitude(point.getCoordinates()[0]);
            pointDto.setLatitude(point.getCoordinates()[1]);
            toSymbol.setLocation(pointDto);
        } else {
            throw new SymbolMapperException("Coordinates of Point must contain both longitude and latitude");
        }
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        //Retrieve or create new C2 attributes
        C2Attributes c2Attributes = toSymbol.getC2Attributes();
        // Attributes are created and attached only when absent, so existing values on the target
        // symbol are kept and updated in place.
        if (c2Attributes == null) {
            c2Attributes = new C2Attributes();
            toSymbol.setC2Attributes(c2Attributes);
        }

        // Set altitude attributes
        PointDto pointDto = (PointDto) fromSymbol.getLocation();
        AltitudeDto altitude = pointDto.getAltitude();
        // With no altitude in the DTO, the target's altitude type and max altitude keep whatever
        // they already held.
        if (altitude != null) {
            c2Attributes.setAltitudeType(altitudeTypeMapper.map(altitude.getAltitudeType()));
            c2Attributes.setMaxAltitude(altitude.getValue());
        }

        // Longitude is passed first, matching the index order that mapForward reads.
        Point point = new Point(pointDto.getLongitude(), pointDto.getLatitude());
        toSymbol.setGeometry(point);
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        return super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Point &&
                fromSymbol.getGeometry().getType().equals("point");
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) && fromSymbol.getLocation() instanceof PointDto;
    }
}
