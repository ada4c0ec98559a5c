/*
 * Accepts a symbol code only when the whole string matches SymbolCodeHelper.VALID_ECHELON_SIZE,
 * and rejects it otherwise.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.validators;

import com.privivio.sitaware.symbol.common.c2.SymbolCodeHelper;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;

public class EchelonSizeValidator implements Validator<String> {

    @Override
    public void validate(String symbolCode) throws SymbolValidatorException {
        if (SymbolCodeHelper.VALID_ECHELON_SIZE.matcher(symbolCode).matches()) {
            return;
        }
        // The message names the character at index 11, the twelfth character, as the echelon size
        // that failed.
        throw new SymbolValidatorException( symbolCode.charAt(11) +" is not a valid Echolon size");
    }
}
