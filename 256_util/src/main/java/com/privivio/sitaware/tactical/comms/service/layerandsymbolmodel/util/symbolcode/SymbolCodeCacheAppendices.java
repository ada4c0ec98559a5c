package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Mil2525;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

/**
 * Creates a SymbolCodeCache to hold all the Appendices for quick access
 * <p>
 * Is not thread safe
 */
public class SymbolCodeCacheAppendices {

    /**
     * Kept in the order of Appendices.getAppendicesDetails, which decides lookup precedence.
     */
    private final Collection<Appendix> appendices;

    private final Collection<String> allSymbolsInCache;

    /**
     * Constructor that adds all the appendices to a cache that is given the size and capacity of all the received SymbolCodes
     */
    public SymbolCodeCacheAppendices() {
        appendices = new LinkedList<>();

        // Must run before computeAllSymbolsInCache, which reads the loaded appendices.
        addAllAppendicesToCache();

        allSymbolsInCache = computeAllSymbolsInCache();
    }

    /**
     * For each Appendix type that is available, a Map containing the SymbolCode and all its properties will be created
     * for quick access later when user or a method in this class requests a specific information for a SymbolCode.
     */
    private void addAllAppendicesToCache() {
        for (Appendices.AppendixDetails appendixDetails : Appendices.getInstance().getAppendicesDetails()) {
            Appendix appendix = AppendixLoader.createAppendixAndHandleExceptions(appendixDetails);
            appendices.add(appendix);
        }
    }

    /**
     * Creates a Collection of Strings the will include all the SymbolCodes in the Cache
     * @return a Collection of Strings containing SymbolCodes
     */
    private Collection<String> computeAllSymbolsInCache() {
        // Pre-sized to the sum of all appendix key counts. A failed appendix counts as 0.
        Collection<String> symbols = new ArrayList<>(computeSizeOfAllSymbolsInCache());
        for (Appendix appendix : appendices) {
            // The guard is needed because getAllSymbolsCodes does not handle a failed, null-backed
            // appendix.
            symbols.addAll(appendix.appendixIsNotNull() ? appendix.getAllSymbolsCodes() : Collections.emptySet());
        }
        return symbols;
    }

    /**
     * gets the number of SymbolCodes in this the appendices are holding
     * @return the number of SymbolCodes
     */
    private int computeSizeOfAllSymbolsInCache() {
        int size = 0;
        for (Appendix appendix : appendices) {
            size += appendix.sizeOfSymbols();
        }
        return size;
    }

    /**
     * Computes the Appendix Map entry based on a SymbolCode
     * @param symbolCode as a String to computeLocationTypeEnum its matching Map entry
     * @return a Mil2525.Map Entry containing the SymbolCode nomenclature.
     * NULL if the SymbolCode is not in the Appendices.
     */
    Mil2525.Map computeMapEntryBasedOnSymbolCode(String symbolCode) {
        Mil2525.Map mil2525Map = null;

        // Once a match is found the remaining iterations do nothing, so the first appendix in list
        // order holding the code wins. The result is null if none holds it.
        for (Appendix appendix : appendices) {
            if (mil2525Map == null) {
                mil2525Map = appendix.getMil2525MapIfAppendixIsAvailable(symbolCode);
            }
        }
        return mil2525Map;
    }

    /**
     * Gets all the SymbolCodes in the Cache
     * @return a Collection of Strings including all the SymbolCodes in the cache
     */
    Collection<String> getAllSymbolsInCache() {
        return allSymbolsInCache;
    }
}
