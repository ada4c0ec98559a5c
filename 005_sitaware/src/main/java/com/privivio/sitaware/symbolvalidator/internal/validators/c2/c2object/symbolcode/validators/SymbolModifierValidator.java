/*
 * Checks the modifier character at index 10 of a unit symbol code, after first running the
 * inherited echelon size check.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.validators;

import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;

import java.util.regex.Pattern;

public class SymbolModifierValidator extends EchelonSizeValidator {
    /**
     * Because matches() must cover the whole input, the code must be exactly 15 characters (10 + 1
     * + 4), with index 10 being A to M, '-' or '*'.
     */
    private static final Pattern VALID_SYMBOL_MODIFIER = Pattern.compile("^.{10}([A-M]|[\\-*]).{4}");

    @Override
    public void validate(String symbolCode) throws SymbolValidatorException {
        // This runs first, so an echelon failure is thrown before the modifier is examined.
        super.validate(symbolCode);
        if (VALID_SYMBOL_MODIFIER.matcher(symbolCode).matches()) {
            return;
        }
        throw new SymbolValidatorException(symbolCode.charAt(10) + " is not a valid modifier.");
    }
}
