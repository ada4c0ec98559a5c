package com.privivio.sitaware.symbolvalidator;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolvalidator.internal.SymbolValidatorSelector;

/**
 * Class containing validation methods for all C2 symbols created using the HQ SDK.
 */
public class SymbolValidator
{
    /**
     * A single selector, built once, serves every validate call.
     */
    private static final SymbolValidatorSelector symbolValidatorRoot =  new SymbolValidatorSelector();


    /**
     * Private because the class only has static members.
     */
    private SymbolValidator()
    {

    }

    /**
     * Checks if provided symbol is valid according to rules defined for each symbol object, type, geometry
     *
     * @param symbol symbol objecto to be validated
     * @throws SymbolValidatorException - exception that can be thrown during validation proses
     */
    public static void validate(Symbol symbol) throws SymbolValidatorException
    {
        // A null symbol is not checked here; the selector rejects it with SYMBOL_IS_NULL.
        symbolValidatorRoot.validate(symbol);
    }
}
