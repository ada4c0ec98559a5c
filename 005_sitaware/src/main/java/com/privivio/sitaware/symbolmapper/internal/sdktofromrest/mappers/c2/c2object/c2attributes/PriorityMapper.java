/*
 * Maps priority between C2 attributes and the REST DTO, using one PriorityEnumMapper whose
 * overloaded map method handles each direction.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object.c2attributes;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.PriorityEnumMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

public class PriorityMapper extends Mapper<C2Attributes, SymbolDto> {
    private PriorityEnumMapper priorityEnumMapper;

    public PriorityMapper() {
        priorityEnumMapper = new PriorityEnumMapper();
    }

    @Override
    public void mapForward(C2Attributes fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // canMapForward reports false for a null priority, so a caller that checks it first never
        // passes null to the enum mapper.
        toSymbol.setPriority(priorityEnumMapper.map(fromSymbol.getPriority()));
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Attributes toSymbol) throws SymbolMapperException {
        toSymbol.setPriority(priorityEnumMapper.map(fromSymbol.getPriority()));
    }

    @Override
    public boolean canMapForward(C2Attributes fromSymbol) {
        // Both checks add a priority null test on top of the base class check.
        return super.canMapForward(fromSymbol) && fromSymbol.getPriority() != null;
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) && fromSymbol.getPriority() != null;
    }
}
