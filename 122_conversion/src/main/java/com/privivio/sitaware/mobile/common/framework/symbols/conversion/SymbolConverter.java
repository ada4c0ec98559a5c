package com.privivio.sitaware.mobile.common.framework.symbols.conversion;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.stc.StcSymbolMapper;

/**
 * Generic symbol converter. Handles conversions between Sdk Symbols and Stc Symbols.
 */
public class SymbolConverter {

    private SymbolConverter() {
        //private constructor to hide public implicit
    }

    /**
     * Converts a generic stc symbol to an sdk symbol object.
     * @throws SymbolConversionException if the symbol mapper fails
     */
    public static Symbol convertFromStcSymbol(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol fromSymbol) throws SymbolConversionException {
        // Never returned as null from a mapper failure, because the catch always throws.
        Symbol toSymbol = null;
        try {
            toSymbol = StcSymbolMapper.toSdkSymbol(fromSymbol);
        } catch (SymbolMapperException e) {
            // Only the mapper's message is passed on. Its stack trace and cause are not kept,
            // unlike in IdConverter.
            throw new SymbolConversionException(e.getMessage());
        }
        return toSymbol;
    }

    /**
     * Converts a generic sdk symbol to a stc symbol object.
     * @throws SymbolConversionException if the symbol mapper fails
     */
    public static com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol convertToStcSymbol(Symbol fromSymbol) throws SymbolConversionException {
        com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol toSymbol = null;
        try {
            toSymbol = StcSymbolMapper.toStcSoapSymbol(fromSymbol);
        } catch (SymbolMapperException e) {
            // Same message-only wrapping as convertFromStcSymbol.
            throw new SymbolConversionException(e.getMessage());
        }
        return toSymbol;
    }
}
