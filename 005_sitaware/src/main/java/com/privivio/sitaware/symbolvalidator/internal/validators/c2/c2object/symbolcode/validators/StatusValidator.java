/*
 * Checks the status character of a symbol code and names that character when it is not allowed.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.validators;

import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;

import java.util.regex.Pattern;

public class StatusValidator implements Validator<String> {
    /**
     * Matches exactly 15 characters (3 + 1 + 11), with index 3, the fourth character, being '-',
     * '*', 'A' or 'P'. For example, "SFGP..." passes because index 3 is 'P'.
     */
    private static final Pattern VALID_STATUS = Pattern.compile("^.{3}[\\-*AP].{11}$");

    @Override
    public void validate(String symbolCode) throws SymbolValidatorException {
        if (VALID_STATUS.matcher(symbolCode).matches()) {
            return;
        }
        throw new SymbolValidatorException(symbolCode.charAt(3) + " is not a valid status.");
    }
}
