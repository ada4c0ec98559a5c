package com.privivio.sitaware.symbolmapper.internal;

import com.privivio.sitaware.symbolmapper.SymbolMapperException;

/**
 * A bidirectional mapper between the source model {@code F} to casted target model {@code T}.
 * @param <F> The source model to map.
 * @param <T> The target model to map to.
 */
public abstract class Mapper<F, T> extends ForwardMapper<F, T> {
    
    /**
     * Map from the target model back to the source model, filling in the provided source object
     * rather than generating a new object.
     * @param fromSymbol The target model to map from.
     * @param toSymbol The source model to map to.
     * @throws SymbolMapperException If the mapping could not be completed successfully.
     */
    public abstract void mapReverse(T fromSymbol, F toSymbol) throws SymbolMapperException;

    /**
     * Function to tell if this mapper supports incoming target objects for reverse mapping.
     * Subclasses should override this if only a subset of the target type is handled, e.g. checking the symbol set
     * @param fromSymbol target symbol
     * @return true if the mapper supports the mapping, false otherwise
     */
    public boolean canMapReverse(T fromSymbol) {
        // The default accepts any non-null target. An override that narrows the subset should
        // still reject null, because a positive answer leads straight to mapReverse.
        return (fromSymbol != null);
    }
}
