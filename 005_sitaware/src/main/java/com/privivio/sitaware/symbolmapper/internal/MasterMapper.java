package com.privivio.sitaware.symbolmapper.internal;

import com.privivio.sitaware.symbolmapper.SymbolMapperException;

import java.util.ArrayList;

/**
 * A class which implements a sequential series of mappers with a master mapper providing the casted target
 * and source objects which are then passed to the child mappers to map the source object to the target and vice versa.
 * @param <F> The source model to map from.
 * @param <T> The target model to map to.
 */
public abstract class MasterMapper<F, T> extends ForwardMasterMapper<F, T> {
    /**
     * Kept apart from forwardMappers. Only these mappers take part in reverse mapping.
     */
    protected final ArrayList<Mapper<F, T>> mappers;
    
    /**
     * Create a new MasterMapper.
     */
    public MasterMapper() {
        mappers = new ArrayList<>();
    }    
    
    /**
     * The function for this class to map the incoming symbol through all forward mappers and generic mappers.
     * @param fromSymbol The symbol to map.
     * @return The newly casted symbol
     * @throws SymbolMapperException Thrown if a generic mapping exception occurs.
     */
    @Override
    public T mapForward(F fromSymbol) throws SymbolMapperException {
        // Forward-only mappers run first, then these bidirectional mappers, so the bidirectional
        // ones win when both set the same field.
        T toSymbol = super.mapForward(fromSymbol);
        
        for (Mapper<F, T> mapper : mappers) {
            if (mapper.canMapForward(fromSymbol)) {
                mapper.mapForward(fromSymbol, toSymbol);
            }
        }
        
        return toSymbol;
    }
    
    /**
     * The function for this class to map the incoming symbol back to the source type.
     * @param fromSymbol The symbol to map back.
     * @return The newly casted symbol.
     * @throws SymbolMapperException Thrown if a generic mapping exception occurs.
     */    
    public F mapReverse(T fromSymbol) throws SymbolMapperException {
        // Reverse mapping skips forwardMappers entirely. A field filled only by a forward-only
        // mapper is not restored.
        F toSymbol = createSymbolReverse(fromSymbol);
        
        // As in forward mapping, every accepting mapper runs in list order, and later ones can
        // overwrite earlier results.
        for (Mapper<F, T> mapper : mappers) {
            if (mapper.canMapReverse(fromSymbol)) {
                mapper.mapReverse(fromSymbol, toSymbol);
            }
        }
        
        return toSymbol;
    }
    
    /**
     * Function to create the incoming symbol in its source type.
     * @param fromSymbol The symbol to create in the source type
     * @return The newly create symbol
     * @throws SymbolMapperException Thrown if the return type could not be instantiated
     */
    public abstract F createSymbolReverse(T fromSymbol) throws SymbolMapperException;
}
