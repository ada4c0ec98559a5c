/*
 * Routes forward mapping of a symbol into its unknown-symbol replacement to a mapper chosen by the
 * runtime class of the source's properties. Only C2Object is registered, so any other property
 * type is rejected with a SymbolMapperException.
 */
package com.privivio.sitaware.symbolmapper.internal.unknown;

import com.privivio.sitaware.hq.services.symbol.BeaconObject;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMappingSelector;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.c2.UnknownC2Mapper;

import java.text.MessageFormat;

/**
 * <code>ForwardMappingSelector</code> for base mappers call in
 * selective peer unknown symbol map.
 */
public class UnknownSymbolMappingSelector extends ForwardMappingSelector<Symbol, Symbol> {

    /**
     * Constructor.<br>
     * Registers a C2 mapper.
     */
    public UnknownSymbolMappingSelector() {
        mappers.put(C2Object.class, new UnknownC2Mapper());
    }

    @Override
    public void mapForward(Symbol fromSymbol, Symbol unknownSymbol) throws SymbolMapperException {
        if (fromSymbol == null) {
            throw new SymbolMapperException("Symbol is null.");
        }
        
        // The null checks come first, so these failures surface as SymbolMapperException rather
        // than a NullPointerException.
        BeaconObject properties = fromSymbol.getProperties();

        if (properties == null) {
            throw new SymbolMapperException("The symbol do not have any properties.");
        }

        Class<? extends BeaconObject> propertiesClass = properties.getClass();

        // The lookup uses the exact runtime class, so a subclass of a registered type does not
        // match. The message reads like "No mapper found. class X is not supported."
        if (!mappers.containsKey(propertiesClass)) {
            throw new SymbolMapperException(MessageFormat.format("{0} {1} is not supported.",
                    "No mapper found.", propertiesClass));
        }

        mappers.get(propertiesClass).mapForward(fromSymbol, unknownSymbol);
    }
}
