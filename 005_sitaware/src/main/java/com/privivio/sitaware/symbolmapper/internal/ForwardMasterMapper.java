package com.privivio.sitaware.symbolmapper.internal;

import com.privivio.sitaware.symbolmapper.SymbolMapperException;

import java.util.ArrayList;

/**
 * A class which implements a sequential series of forward mappers with a master mapper providing the casted target
 * object which is then passed to the child forward mappers to map the source object to the target.
 * @param <F> The source model to map from.
 * @param <T> The target model to map to.
 */
public abstract class ForwardMasterMapper<F, T> {
    /**
     * Insertion order is execution order.
     */
    protected final ArrayList<ForwardMapper<F, T>> forwardMappers;
    
    /**
     * Create a new ForwardMasterMapper.
     */
    public ForwardMasterMapper() {
        forwardMappers = new ArrayList<>();
    }
    
    /**
     * Function to map the incoming symbol to the target symbol through all forward mappers.
     * @param fromSymbol The symbol to convert from
     * @return The converted symbol
     * @throws SymbolMapperException Thrown if a generic mapping exception occurs
     */
    public T mapForward(F fromSymbol) throws SymbolMapperException {
        // The target is created once. Every accepting mapper fills this same instance.
        T toSymbol = createSymbolForward(fromSymbol);
        
        // Every mapper that accepts runs, not only the first one, so a later mapper can overwrite
        // fields set earlier. An exception stops the loop, and the partly filled target is not
        // returned.
        for (ForwardMapper<F, T> mapper : forwardMappers) {
            if (mapper.canMapForward(fromSymbol)) {
                mapper.mapForward(fromSymbol, toSymbol);
            }
        }
        
        return toSymbol;
    }    
    
    /**
     * Function to create the incoming symbol in the target type.
     * @param fromSymbol The symbol to create in the target type
     * @return The newly create symbol
     * @throws SymbolMapperException Thrown if the return type could not be instantiated
     */
    public abstract T createSymbolForward(F fromSymbol) throws SymbolMapperException;
}
