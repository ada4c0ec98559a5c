/*
 * Pairs an SDK Symbol with a REST SymbolDto in both directions: the constructor registers a common
 * mapper and a type-based selector in the inherited mappers list, and the two create methods build
 * the empty target object through SymbolFactory.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.MasterMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.SymbolTypeMappingSelector;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.common.CommonMappingManager;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

public class SdkToFromRestSymbolMasterMapper extends MasterMapper<Symbol, SymbolDto> {

    public SdkToFromRestSymbolMasterMapper() {
        // The common mapping manager is added before the type selector, so the list holds them in
        // that order.
        mappers.add(new CommonMappingManager());
        mappers.add(new SymbolTypeMappingSelector());
    }

    @Override
    public SymbolDto createSymbolForward(Symbol fromSymbol) throws SymbolMapperException {
        return SymbolFactory.createSymbol(fromSymbol);
    }

    @Override
    public Symbol createSymbolReverse(SymbolDto fromSymbol) throws SymbolMapperException {
        return SymbolFactory.createSymbol(fromSymbol);
    }
}
