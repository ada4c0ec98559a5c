package com.privivio.sitaware.symbolmapper.internal;

import com.privivio.sitaware.symbolmapper.SymbolMapperException;

import java.util.ArrayList;

/**
 * A mapping selector which keeps a list of possible mappers. When mapping is requested
 * the selector iterates the list and passes the incoming object to the first possible mapper that handles the incoming object.
 * @param <F> The source model to map from.
 * @param <T> The target model to map to.
 */
public abstract class MappingListSelector<F, T> extends MappingSelector<F, T> {
    /**
     * List order is priority: the earliest mapper that accepts wins.
     */
    protected final ArrayList<Mapper<F, T>> mappers;
    
    /**
     * Create a new MappingListSelector.
     */
    public MappingListSelector() {
        mappers = new ArrayList<>();
    }
    
    /**
     * If no mapper accepts, toSymbol is left unchanged without any error, so callers should check
     * canMapForward first.
     */
    @Override
    public void mapForward(F fromSymbol, T toSymbol) throws SymbolMapperException {
        //use the first mapper in the list which can handle the incoming object
        for (Mapper<F, T> mapper : mappers) {
            if (mapper.canMapForward(fromSymbol)) {
                mapper.mapForward(fromSymbol, toSymbol);
                
                break;
            }
        }  
    }
    
    @Override
    public void mapReverse(T fromSymbol, F toSymbol) throws SymbolMapperException {
        //use the first mapper in the list which can handle the incoming object
        for (Mapper<F, T> mapper : mappers) {
            if (mapper.canMapReverse(fromSymbol)) {
                mapper.mapReverse(fromSymbol, toSymbol);
                
                break;
            }
        }   
    }    
    
    /**
     * The null check comes first, so child mappers never see a null source.
     */
    @Override
    public boolean canMapForward(F fromSymbol) {
        //first check if it even possible to handle the provided type by calling super.canMapForward
        if (!super.canMapForward(fromSymbol)) {
            return false;
        }
        
        for (Mapper<F, T> mapper : mappers) {
            if (mapper.canMapForward(fromSymbol)) {
                return true;
            }
        }

        return false;
    }    
    
    /**
     * Mirrors canMapForward for the target side. Null is rejected before any child is asked.
     */
    @Override
    public boolean canMapReverse(T fromSymbol) {
        //first check if it even possible to handle the provided type by calling super.canMapReverse
        if (!super.canMapReverse(fromSymbol)) {
            return false;
        }
        
        for (Mapper<F, T> mapper : mappers) {
            if (mapper.canMapReverse(fromSymbol)) {
                return true;
            }
        }

        return false;
    }
}
