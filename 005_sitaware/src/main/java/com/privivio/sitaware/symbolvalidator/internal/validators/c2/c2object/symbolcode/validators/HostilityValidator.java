/*
 * Requires the second character of a symbol code to be one of a fixed set of hostility letters.
 * When it is not, the exception reports the offending letter and the whole code.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.validators;

import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;

import java.text.MessageFormat;
import java.util.regex.Pattern;

public class HostilityValidator implements Validator<String> {
    /**
     * Matches exactly 15 characters (1 + 1 + 13), with index 1 being upper-case A, F, H, J, K, N,
     * P, S or U. For example, "SFGP" followed by 11 more characters passes because index 1 is 'F'.
     */
    private static final Pattern VALID_HOSTILITY = Pattern.compile("^.[AFHJKNPSU].{13}$");

    @Override
    public void validate(String symbolCode) throws SymbolValidatorException {
        if (VALID_HOSTILITY.matcher(symbolCode).matches()) {
            return;
        }

        final String exceptionMessage = MessageFormat.format("The hostility value {0} is not supported for symbol {1}.",
            Character.toUpperCase(symbolCode.charAt(1)), symbolCode);
        throw new SymbolValidatorException(exceptionMessage);
    }

}
