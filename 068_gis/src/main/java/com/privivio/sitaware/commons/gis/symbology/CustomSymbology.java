package com.privivio.sitaware.commons.gis.symbology;

import java.util.Collection;

/**
 * Interface defining the functionality required by Symbology, to work with custom
 * symbols.
 */
public interface CustomSymbology extends CustomUnitSymbology {
    
    /**
     * Accessor for the symbols that this symbology supports. This method is used
     * as a supplement to {@link CustomUnitSymbology#isSymbolSupported}, as it
     * enables Symbology to enumerate the custom symbols it provides.
     * @return a collection of {@link CustomSymbol}, one for each unique symbol
     * this symbology provides custom icons for
     */
    Collection<CustomSymbol> getCustomSymbols();
    
}
