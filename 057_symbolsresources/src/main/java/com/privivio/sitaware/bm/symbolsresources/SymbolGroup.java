package com.privivio.sitaware.bm.symbolsresources;

/**
 * The group of the symbol.
 */
public enum SymbolGroup {
    /**
     * The declaration order fixes each constant's ordinal, so reordering changes ordinal values.
     */
    UNITS,
    EQUIPMENTS,
    INSTALLATIONS,
    INCIDENTS
}
