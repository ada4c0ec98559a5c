package com.privivio.sitaware.symbolmapper.internal.unknown;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolmapper.internal.ForwardMasterMapper;

/**
 * <code>ForwardMasterMapper</code> for setting
 * <code>UnknownSymbolMappingSelector</code> for forward
 * mappings.
 */
public class UnknownSymbolMasterMapper extends ForwardMasterMapper<Symbol, Symbol> {

    /**
     * Constructor.<br>
     * Adds the <code>UnknownSymbolMappingSelector</code> as one
     * of the mappers to the forward mappings.  
     */
    public UnknownSymbolMasterMapper() {
        forwardMappers.add(new UnknownSymbolMappingSelector());
    }
    
    @Override
    public Symbol createSymbolForward(Symbol fromSymbol) {
        return UnknownSymbolFactory.createSymbol(fromSymbol);
    }
}
