/*
 * Copies name, ORBAT path and staff comment between C2 attributes and the REST DTO. On the reverse
 * path it also sets the attribute type from the DTO's symbol code string.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object.c2attributes;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.symbol.common.c2.C2Type;
import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object.SymbolCodeMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

public class MiscMapper extends Mapper<C2Attributes, SymbolDto> {

    private static final SymbolCodeMapper symbolCodeMapper = new SymbolCodeMapper();

    @Override
    public void mapForward(C2Attributes fromSymbol, SymbolDto toSymbol) {
        toSymbol.setName(fromSymbol.getName());
        // The DTO's fully qualified name carries the ORBAT path, in both directions.
        toSymbol.setFullyQualifiedName(fromSymbol.getOrbatPath());
        toSymbol.setStaffComments(fromSymbol.getStaffComment());
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Attributes toSymbol) throws SymbolMapperException {
        toSymbol.setName(fromSymbol.getName());
        toSymbol.setOrbatPath(fromSymbol.getFullyQualifiedName());
        toSymbol.setStaffComment(fromSymbol.getStaffComments());

        // The symbol type is derived from the symbol code string
        C2Type type = SymbolCodeType.getC2TypeFromSymbolCode(fromSymbol.getSymbolCode().getSymbolCodeString());
        // A symbol code that SymbolCodeType cannot classify fails the whole reverse mapping with a
        // SymbolMapperException, after name, path and comment have already been written to the
        // target.
        if (type == null) {
            throw new SymbolMapperException("Symbol type not found!");
        } else {
            // The type is stored as the ordinal of the C2Type enum.
            toSymbol.setType(type.ordinal());
        }
    }
}
