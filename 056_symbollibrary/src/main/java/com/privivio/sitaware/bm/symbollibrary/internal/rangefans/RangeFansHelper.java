package com.privivio.sitaware.bm.symbollibrary.internal.rangefans;

import com.privivio.sitaware.bm.symbollibrary.internal.extensionpoints.SymbolExtensionPointChecker;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

/**
 * A utility class used to check if a {@link Symbol} is RangeFanSector or RangeFanCircular
 */
public class RangeFansHelper {

    /**
     * Checks if the given {@link Symbol} has extension point 6 and a range fan sector or
     * range fan circular symbol code.
     *
     * @param symbol the Symbol Model
     * @return true if the symbol is a range fan sector or range fan circular.
     */
    public static boolean isRangeFanSectorOrCircular(Symbol symbol) {
        // The symbol code is read before either check, so the symbol and its code must be non-null
        // even when the extension-point check fails.
        String symbolCode = symbol.getSymbolCode().getSymbolCodeString();
        // The extension point is checked first; the symbol-code check runs only when it passes.
        return hasExtensionPoint6(symbol) && SymbolCodeHelper.isRangeFanSectorOrCircular(symbolCode);
    }

    private static boolean hasExtensionPoint6(Symbol symbol) {
        // A new checker is built on each call from the symbol's extension point.
        SymbolExtensionPointChecker extensionPointChecker = new SymbolExtensionPointChecker(symbol.getSymbolExtensionPoint());
        return extensionPointChecker.hasExtensionPoint6();
    }

}
