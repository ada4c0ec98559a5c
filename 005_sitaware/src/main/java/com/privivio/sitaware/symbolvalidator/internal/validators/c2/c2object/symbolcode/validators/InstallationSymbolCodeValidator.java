/*
 * Accepts an installation symbol code when either its size fields match the pattern or
 * SymbolCodeType classifies the code as INSTALLATION. Otherwise it reports which rule failed.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.validators;

import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;

import java.util.regex.Pattern;

public class InstallationSymbolCodeValidator implements Validator<String> {
    /**
     * Matches exactly 15 characters (10 + 1 + 1 + 3): index 10 must be 'H' and index 11 must be
     * '-', 'B' or '*'.
     */
    private static final Pattern INSTALLATION_SIZE_PATTERN = Pattern.compile("^.{10}[H][\\-B*].{3}$");

    @Override
    public void validate(String symbolCode) throws SymbolValidatorException {
        if (INSTALLATION_SIZE_PATTERN.matcher(symbolCode).matches() ||
                SymbolCodeType.getTypeFromSymbolCode(symbolCode).is(SymbolCodeType.INSTALLATION))
            return;

        // If index 10 already holds 'H', the failure must come from the size at index 11, so that
        // character is named; otherwise the message reports the missing 'H'.
        String message = (symbolCode.charAt(10) == 'H') ? symbolCode.charAt(11) + " is an invalid size for installation."
                : "Installation symbolcode must contain 'H' at 11th place.";
        throw new SymbolValidatorException(message);
    }
}
