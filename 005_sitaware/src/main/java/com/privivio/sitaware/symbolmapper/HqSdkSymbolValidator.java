package com.privivio.sitaware.symbolmapper;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolvalidator.SymbolValidator;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;

/**
 * Utility class to facilitate serialization validation from symbol mappers.
 */
public class HqSdkSymbolValidator {
    
    private HqSdkSymbolValidator() {
    }
    
    /**
     * Validate a HQ SDK symbol.
     * 
     * @param symbol the symbol to validate
     * @exception SymbolMapperException if the symbol fails validation
     */
    public static void validate(Symbol symbol) throws SymbolMapperException {
        // Wraps the validator's checked exception as the cause, so callers handle only
        // SymbolMapperException.
        try {
            SymbolValidator.validate(symbol);
        } catch (SymbolValidatorException e) {
            throw new SymbolMapperException(e);
        }
    }

}
