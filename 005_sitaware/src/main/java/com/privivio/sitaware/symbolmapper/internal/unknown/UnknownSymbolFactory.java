package com.privivio.sitaware.symbolmapper.internal.unknown;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbol.common.c2.C2Type;

import java.util.HashMap;

/**
 * Create SITAWARE-UNKNOWN-SYMBOL with base set of symbol
 * property attributes.
 */
public class UnknownSymbolFactory {

    private UnknownSymbolFactory() {
    }

    /**
     * Creates an C2 object unknown symbol based on the old symbol supplied.
     *
     * @param fromSymbol
     * @return the C2 object representing an unknown symbol
     */
    public static Symbol createSymbol(Symbol fromSymbol) {
        if (fromSymbol == null) {
            return null;
        }
        
        if (fromSymbol.getProperties() instanceof C2Object) {
            return createC2GenericShapeSymbol(fromSymbol.getLayerId(), fromSymbol.getId());
        }
        
        return null;
    }
    
    /**
     * Create C2 Generic shape for the unknown symbol
     * with the base set of needed properties.
     * 
     * @param layerId
     * @param symbolId
     * @return Symbol
     */
    private static Symbol createC2GenericShapeSymbol(String layerId, String symbolId) {
        Symbol symbol = new Symbol();

        C2Object c2Object = new C2Object();

        C2Attributes c2Attributes = new C2Attributes();
        c2Attributes.setType(C2Type.GENERIC_SHAPE.getOrdinate());

        c2Object.setC2Attributes(c2Attributes);
        c2Object.setCustomAttributes(new HashMap<>());

        symbol.setLayerId(layerId);
        symbol.setId(symbolId);
        symbol.setProperties(c2Object);

        // 9 equals C2.
        symbol.setType((byte) 9);

        return symbol;
    }
}
