package com.privivio.sitaware.commons.gis;

import com.google.common.base.Objects;

/**
 * Contains all data required for scaling objects (presently all Military tactical symbols),
 * i.e. scaling an APP6 tactical symbol mainly needs the symbol code - proper stylization of the symbol
 * is done in the symbol library.
 *
 */
public final class GisSymbolCode {

    // The symbol code (drawing style)
    private final String symbolCode;
    private final String subtypeSymbolCode;

    /**
     * Creates the GIS symbol code
     * 
     * @param symbolCode APP6 tactical symbol code
     * @param subtypeSymbolCode symbol code from MIL-STD-2525B subtype, needed to stylize symbol correctly
     */
    public GisSymbolCode(String symbolCode, String subtypeSymbolCode) {
        // Neither code is checked, so both may be null. equals, hashCode and toString all accept
        // null parts.
        this.symbolCode = symbolCode;
        this.subtypeSymbolCode = subtypeSymbolCode;
    }

    /**
     * Get APP6 tactical symbol code
     *
     * @return the APP6 tactical symbol code (drawing style)
     */
    public String getSymbolCode() {
        return symbolCode;
    }

    /**
     * Returns symbol code from MIL-STD-2525B subtype used to stylize a symbol.
     *
     * @return symbol code from MIL-STD-2525B subtype
     */
    public String getSubtypeSymbolCode() {
        return subtypeSymbolCode;
    }

    /**
     * Checks a given object (another GisSymbolCode instance) contains the same state as this
     * current GisSymbolCode (i.e. the symbol code and the subtype symbol code are the same).
     *
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GisSymbolCode that = (GisSymbolCode) o;
        // Guava's Objects.equal is null-safe, so two instances with null in the same field compare
        // equal.
        return Objects.equal(symbolCode, that.symbolCode)
                && Objects.equal(subtypeSymbolCode, that.subtypeSymbolCode);
    }

    /**
     * Returns the hash code for this GisSymbolCode object
     *
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Null-safe hash, consistent with equals, so instances work as HashMap keys.
        return Objects.hashCode(symbolCode, subtypeSymbolCode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString(){
        // A null part prints as "null". For example, code "ABC" with no subtype gives "ABC_null".
        return symbolCode + "_" +subtypeSymbolCode;
    }

}
