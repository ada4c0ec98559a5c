/*
 * Requires a tactical graphic symbol code to end in 'X'.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.validators;

import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;

public class TacticalGraphicSymbolCodeValidator implements Validator<String> {
    /**
     * Index 14 is the last character only for a 15-character code, which is the length
     * SymbolCodeValidator requires.
     */
    private static final int SYMBOLCODE_LAST_CHAR = 14;
    @Override
    public void validate(String symbolCode) throws SymbolValidatorException {
        if (symbolCode.charAt(SYMBOLCODE_LAST_CHAR) == 'X') {
            return;
        }
        throw new SymbolValidatorException("TacticalGraphic symbolcode must contain 'X' at the end.");
    }

}
