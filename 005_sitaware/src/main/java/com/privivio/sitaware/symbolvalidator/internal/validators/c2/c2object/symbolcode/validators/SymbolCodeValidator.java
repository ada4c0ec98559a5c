/*
 * Rejects a symbol code that is null or not exactly 15 characters long. The positions 1 to 14 that
 * the other checks read exist only in a string of this length.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.validators;

import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;

public class SymbolCodeValidator implements Validator<String> {

    @Override
    public void validate(String symbolCode) throws SymbolValidatorException {
        validateSymbolCode(symbolCode);
    }

    private void validateSymbolCode(String symbolCode) throws SymbolValidatorException {
        // The null test comes first, so length() is never called on a null code.
        if (symbolCode != null && symbolCode.length() == 15 ) {
            return;
        }

        throw new SymbolValidatorException("The symbol code is not defined or does not have 15 characters.");
    }

}
