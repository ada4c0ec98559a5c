package com.privivio.sitaware.mobile.common.framework.symbols.conversion;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.utils.SymbolMapperUtil;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.ObjectFactory;

import java.util.UUID;

/**
 * Handles Id conversions
 */
public class IdConverter {

    /**
     * '\t' has code 9, and formatting this byte with %s prints the number, so new ids look like
     * "9:<uuid>".
     */
    private static final byte C2_SYMBOL_TYPE = '\t';

    private IdConverter() {

    }

    /**
     * Retrieves an Id object based on a Symbol
     * @param symbol The symbol to extract the Id from
     * @return the StcSymbolId
     */
    public static Id getStcSymbolId(Symbol symbol) throws SymbolConversionException {
        try {
            UUID symbolId = SymbolMapperUtil.convertC2SymbolId(symbol.getId());
            // The most significant bits go into the first long and the least into the second.
            // convertToSymbolId relies on this same order to rebuild the UUID.
            return new Id(symbolId.getMostSignificantBits(), symbolId.getLeastSignificantBits());
        } catch (SymbolMapperException e) {
            // The mapper exception is kept as the cause.
            throw new SymbolConversionException(e);
        }
    }

    /**
     * Retrieves an Id object based on a Symbol
     * @param symbol The symbol to extract the Id from
     * @return the Id object used by Route Execution
     */
    public static com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Id getExecutionRouteId(
            Symbol symbol) throws SymbolConversionException {
        try {
            // Same UUID split as getStcSymbolId, but written into the Route Execution Id type.
            UUID symbolId = SymbolMapperUtil.convertC2SymbolId(symbol.getId());
            com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Id id = new ObjectFactory().createId();
            id.setFirstLong(symbolId.getMostSignificantBits());
            id.setSecondLong(symbolId.getLeastSignificantBits());
            return id;
        } catch (SymbolMapperException e) {
            throw new SymbolConversionException(e);
        }
    }

    /**
     * Converts an Id object back into String symbol id
     * @param id the Id object of the layer and symbol model
     * @return The converted string representation of the Id object
     */
    public static String convertToSymbolId(Id id)
            throws SymbolConversionException {
        try {
            // Mirrors getStcSymbolId: first long is the most significant half. Swapping them would
            // produce a different symbol id.
            UUID toSymbolId = new UUID(id.getFirstLong(), id.getSecondLong());
            return SymbolMapperUtil.convertC2SymbolId(toSymbolId);
        } catch (SymbolMapperException e) {
            throw new SymbolConversionException(e);
        }
    }

    /**
     * Generates a new Symbol ID
     * @return a new symbol id made of the symbol type and a random UUID
     */
    public static String getNewSymbolId() {
        // Example result: "9:" followed by a random UUID string. Each call gives a new id.
        return String.format("%s:%s", C2_SYMBOL_TYPE, UUID.randomUUID().toString());
    }
}
