/*
 * Routes each symbol to a mapper chosen by the class of its properties object; only C2Object is
 * registered, mapped to a C2MappingManager. Forward mapping looks up that class, and canMapForward
 * confirms the lookup will find an entry. Reverse mapping always uses the C2 mapper, in line with
 * the reverse SymbolFactory, which always creates C2Object properties.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.MappingSelector;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.C2MappingManager;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.HashMap;
import java.util.Map;

public class SymbolTypeMappingSelector extends MappingSelector<Symbol, SymbolDto> {
    private Map<Class<?>, Mapper<Symbol, SymbolDto>> typeMappers = new HashMap<>();

    public SymbolTypeMappingSelector() {
        typeMappers.put(C2Object.class, new C2MappingManager());
    }
    
    @Override
    public void mapForward(Symbol fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // Requires canMapForward to be true first; the lookup is by the exact runtime class of the
        // properties.
        typeMappers.get(fromSymbol.getProperties().getClass()).mapForward(fromSymbol, toSymbol);
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, Symbol toSymbol) throws SymbolMapperException {
        typeMappers.get(C2Object.class).mapReverse(fromSymbol, toSymbol);
    }
    
    @Override
    public boolean canMapForward(Symbol fromSymbol) {
        // A null properties object is rejected before getClass() is called on it.
        return super.canMapForward(fromSymbol) &&  fromSymbol.getProperties() != null && typeMappers.containsKey(fromSymbol.getProperties().getClass());
    }
}
