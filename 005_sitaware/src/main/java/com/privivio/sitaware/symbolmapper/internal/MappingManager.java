package com.privivio.sitaware.symbolmapper.internal;

import com.privivio.sitaware.symbolmapper.SymbolMapperException;

import java.util.List;

/**
 * A framework for executing utility mappers by providing an alternative source object for this process
 * which in implementations is usually interchangeable with the provided source object.
 * @param <F> The source model to map from.
 * @param <T> The target model to map to.
 * @param <M> The utility source provided for child mappers.
 */
public abstract class MappingManager<F, T, M> extends Mapper<F, T> {
    /**
     * Function to provide the list of mappers to run with the utility source object.
     * @return The list of mappers to run with the utility source object
     */
    public abstract List<Mapper<M, T>> getMappers();
    
    /**
     * Function to turn the incoming source model into the utility source to pass to the mappers.
     * @param fromSymbol The incoming source object
     * @return The newly provided utility source object
     */
    public abstract M getFromObject(F fromSymbol);
    
    @Override
    public void mapForward(F fromSymbol, T toSymbol) throws SymbolMapperException {
        // Converted once, so every child mapper sees the same utility object.
        M fromObject = getFromObject(fromSymbol);
        
        // getMappers is called on every mapping, and every accepting mapper runs in list order.
        for (Mapper<M, T> mapper : getMappers()) {
            if (mapper.canMapForward(fromObject)) {
                mapper.mapForward(fromObject, toSymbol);
            }
        }
    }
    
    @Override
    public void mapReverse(T fromSymbol, F toSymbol) throws SymbolMapperException {
        // Children are asked about the target T, not about a converted object.
        for (Mapper<M, T> mapper : getMappers()) {
            if (mapper.canMapReverse(fromSymbol)) {
                // getFromObject runs once for each accepting mapper. Changes made by a mapper
                // reach toSymbol only if the returned object writes through to it.
                mapper.mapReverse(fromSymbol, getFromObject(toSymbol));
            }
        }
    }
}
