/*
 * Builds an AltitudeDto for a symbol from either its maximum or its minimum altitude, tagging the
 * value with the symbol's altitude type as converted by a shared mapper. Both public methods apply
 * the same presence checks, return null when anything is missing, and otherwise hand off to one
 * private builder.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.AltitudeTypeMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AltitudeDto;

/**
 * Factory to create AltitudeDto.
 */
public class AltitudeFactory {
    /**
     * One mapper instance serves every static call and converts the C2 altitude type into the
     * DTO's type.
     */
    private static AltitudeTypeMapper altitudeTypeMapper = new AltitudeTypeMapper();

    // Prevent instantiation
    private AltitudeFactory() {
    }

    /**
     * Returns null when the symbol has no C2 attributes, no altitude type or no maximum altitude;
     * fromSymbol itself must be non-null.
     */
    public static AltitudeDto createAltitudeFromMax(C2Object fromSymbol) throws SymbolMapperException {
        C2Attributes c2Attributes = fromSymbol.getC2Attributes();
        if (c2Attributes != null && c2Attributes.getAltitudeType() != null && c2Attributes.getMaxAltitude() != null) {
            return getAltitudeDto(c2Attributes, c2Attributes.getMaxAltitude());
        } else {
            return null;
        }
    }

    public static AltitudeDto createAltitudeFromMin(C2Object fromSymbol) throws SymbolMapperException {
        C2Attributes c2Attributes = fromSymbol.getC2Attributes();
        if (c2Attributes != null && c2Attributes.getAltitudeType() != null && c2Attributes.getMinAltitude() != null) {
            return getAltitudeDto(c2Attributes, c2Attributes.getMinAltitude());
        } else {
            return null;
        }
    }

    /**
     * Callers check the type and value for null first, so the mapper never receives a null type
     * from this class.
     */
    private static AltitudeDto getAltitudeDto(C2Attributes c2Attributes, Double altitude) throws SymbolMapperException {
        AltitudeDto altitudeDto = new AltitudeDto();
        altitudeDto.setAltitudeType(altitudeTypeMapper.map(c2Attributes.getAltitudeType()));
        altitudeDto.setValue(altitude);
        return altitudeDto;
    }
}
