package com.privivio.sitaware.symbolmapper.internal;

import com.privivio.sitaware.symbolmapper.SymbolMapperException;

/**
 * Intended for mapping from some source {@code F} model to some casted object {@code T}.
 * @param <F> The source model to map from.
 * @param <T> The type cast of the source model to map to.
 */
public abstract class ForwardMapper<F, T> {
    
    /**
     * Map from the source model to the target model using the provided source and target models.
     * At most one target object will ever be provided due to the nature of a mapper intended to fill in the provided
     * target object rather than generate new objects for mapping.
     * @param fromSymbol The source model to map from.
     * @param toSymbol The target model to map to.
     * @throws SymbolMapperException If the mapping could not be completed successfully.
     */
    public abstract void mapForward(F fromSymbol, T toSymbol) throws SymbolMapperException;

    /**
     * Function to tell if this mapper supports incoming source objects.
     * Subclasses should override this if only a subset of the source type is handled, e.g. checking the symbol set
     *
     * @param fromSymbol source symbol
     * @return true if the mapper supports the mapping, false otherwise
     */
    public boolean canMapForward(F fromSymbol) {
        // The default accepts any non-null source. An override that narrows the subset should
        // still reject null, because callers pass the source straight to mapForward once this
        // returns true.
        return (fromSymbol != null);
    }
}
