/*
 * Maps route symbols by running the generic shape mapping first, for style and fill pattern, and
 * then adding the march speed, held as a double speed in the C2 attributes and as an integer on
 * the RouteDto.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.genericshape;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RouteDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

public class RouteMapper extends GenericShapeMapper {

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        super.mapForward(fromSymbol, toSymbol);
        RouteDto routeDto = (RouteDto) toSymbol;

        C2Attributes c2Attributes = fromSymbol.getC2Attributes();

        // The attributes are read without a null check, so the C2 object must carry them; intValue
        // drops the fraction, so a speed of 12.9 becomes 12.
        if (c2Attributes.getSpeed() != null) {
            routeDto.setMarchSpeed(c2Attributes.getSpeed().intValue());
        }
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        super.mapReverse(fromSymbol, toSymbol);
        RouteDto routeDto = (RouteDto) fromSymbol;

        // Attributes are created even when no speed is set, so a reverse-mapped route always has
        // them; the integer widens exactly, 12 becoming 12.0.
        if (toSymbol.getC2Attributes() == null) {
            toSymbol.setC2Attributes(new C2Attributes());
        }

        if (routeDto.getMarchSpeed() != null) {
            toSymbol.getC2Attributes().setSpeed(routeDto.getMarchSpeed().doubleValue());
        }
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return fromSymbol instanceof RouteDto;
    }
}
