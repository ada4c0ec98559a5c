package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Mil2525;

import java.util.Map;
import java.util.Set;

/**
 * Class that holds an Appendix represented as a Map
 */
class Appendix {
    /**
     * Keyed by symbol code with hostility removed. It is null when loading failed; lookups then
     * return null and the size is 0.
     */
    private final Map<String, Mil2525.Map> appendix;

    Appendix(Map<String, Mil2525.Map> appendix) {
        this.appendix = appendix;
    }

    Appendix() {
        this.appendix = null;
    }

    /**
     * Checks if the appendix is set to null or a map of SymbolCodes
     * @return true if the appendix is not null
     * false if the appendix is null
     */
    boolean appendixIsNotNull() {
        return appendix != null;
    }

    /**
     * Gets the Mil2525 Map for the SymbolCode if the appendix property is not null
     * @param symbolCode to be returned
     * @return the Mil2525 Map if the symbolCode is in the appendix or
     * NULL if the appendix is null or the symbolCode is not in the appendix
     */
    Mil2525.Map getMil2525MapIfAppendixIsAvailable(String symbolCode) {
        return appendixIsNotNull() ? appendix.get(symbolCode) : null;
    }

    /**
     * Gets all SymbolCodes in the appendix
     * @return a Collection of SymbolCodes
     */
    Set<String> getAllSymbolsCodes() {
        // Unlike the other methods, this has no null check, so callers test appendixIsNotNull
        // first.
        return appendix.keySet();
    }

    /**
     * gets the number of SymbolCodes in this Appendix Map property
     * @return the number of SymbolCodes
     */
    int sizeOfSymbols() {
        return appendixIsNotNull() ? appendix.size() : 0;
    }
}
