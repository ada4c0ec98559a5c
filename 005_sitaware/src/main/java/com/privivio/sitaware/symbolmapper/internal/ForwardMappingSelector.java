package com.privivio.sitaware.symbolmapper.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * A class which implements automatic mapper selection by keeping a map of mappers belonging to specific subclasses
 * of the source objects. 
 * @param <F> The source model to map from.
 * @param <T> The target model to map to.
 */
public abstract class ForwardMappingSelector<F, T> extends ForwardMapper<F, T> {
    /**
     * Starts empty. Subclasses register a mapper for each source class.
     */
    protected final Map<Class<?>, ForwardMapper<F, T>> mappers;
    
    /**
     * Create a new ForwardMappingSelector.
     */
    public ForwardMappingSelector() {
        mappers = new HashMap<>();
    }
}
