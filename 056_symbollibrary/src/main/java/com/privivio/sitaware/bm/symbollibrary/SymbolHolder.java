package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

/**
 * Interface for objects that have a symbol.
 */
public interface SymbolHolder {

    /**
     * Get the symbol.
     *
     * @return The symbol.
     */
    Symbol getSymbol();
}
