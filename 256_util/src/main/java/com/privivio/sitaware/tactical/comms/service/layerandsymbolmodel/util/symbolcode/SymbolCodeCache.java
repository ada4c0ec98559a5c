package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.LocationTypeEnum;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Mil2525;

import java.util.Collection;

/**
 * This class is holding Appendices containing MILSTD symbolCodes.
 * <p>
 * It provides a way to fetch information about a given symbolCode.
 *
 * It does not provide a way to validate a symbolCode.
 */
public final class SymbolCodeCache {

    /**
     * Created lazily on the first getInstance call. Creation loads and parses every appendix file
     * through SymbolCodeCacheAppendices, so the first call carries that cost.
     */
    private static SymbolCodeCache instance;

    private final SymbolCodeCacheAppendices symbolCodeCacheAppendices = new SymbolCodeCacheAppendices();

    /**
     * The name the desktop client calls {@link #getInstance()} by.
     */
    public static SymbolCodeCache instance() {
        return getInstance();
    }

    /**
     * Gets the static instance of SymbolCodeCache.
     * @return instance of the SymboLCodeCache
     */
    public static SymbolCodeCache getInstance() {

        if (instance == null) {

            instance = new SymbolCodeCache();
        }

        return instance;
    }

    /**
     * Provides the LocationType for a given symbolCode
     * @param symbolCode object to be provided
     * @return LocationTypeENum of the type of location for this Appendix Map entry
     * @throws NullPointerException if the symbolCode or its symbol code string is NULL
     */
    public LocationTypeEnum getLocationType(SymbolCode symbolCode) {
        // Both checks come before normalization, so a null fails here with a named message.
        throwExceptionIfNull("symbolCode", symbolCode);
        throwExceptionIfNull("symbol code string", symbolCode.getSymbolCodeString());

        return getLocationTypeEnum(symbolCode.getSymbolCodeString());
    }

    /**
     * Provides the LocationType for a given symbolCode
     * @param symbolCode string to be provided
     * @return LocationTypeENum of the type of location for this Appendix Map entry
     * @throws NullPointerException if the symbolCode is NULL
     */
    public LocationTypeEnum getLocationType(String symbolCode) {
        throwExceptionIfNull("symbolCode", symbolCode);

        return getLocationTypeEnum(symbolCode);
    }

    /**
     * Returns the collection built once at construction. It is an ArrayList of every appendix's
     * keys, so a code present in several appendices appears more than once.
     */
    public Collection<String> getAllSymbolsInCache() {
        return symbolCodeCacheAppendices.getAllSymbolsInCache();
    }

    /**
     * private constructor for class
     */
    private SymbolCodeCache() {
    }

    private LocationTypeEnum getLocationTypeEnum(String symbolCode) {
        // Normalized the same way AppendixLoader keys its maps, so codes differing only in
        // hostility find the same entry.
        String normalizeSymbolCode = SymbolCodeHelper.normalizeByRemovingHostility(symbolCode);
        Mil2525.Map mil2525MapEntry = symbolCodeCacheAppendices.computeMapEntryBasedOnSymbolCode(normalizeSymbolCode);

        // The fallback also applies when an appendix failed to load, since a failed appendix
        // answers every lookup with null. The result may still be null.
        if (mil2525MapEntry == null) {
            return LocationTypeOnlyMil2525B.getMil2525bOnlySymbolLocationType(normalizeSymbolCode);
        }
        return mil2525MapEntry.getLocationType();
    }

    /**
     * Throws an exception if the variable of the object passed in is NULL
     * @param variableName the name of the variable as a String to be locatable is the stacktrace
     * @param variable to be verified
     */
    private void throwExceptionIfNull(String variableName, Object variable) {
        if (variable == null) {
            throw new NullPointerException(variableName + " cannot be null");
        }
    }

}
