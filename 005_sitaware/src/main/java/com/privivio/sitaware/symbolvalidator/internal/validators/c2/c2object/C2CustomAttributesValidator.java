/*
 * Checks the free-form key/value map on a C2 object. A missing map passes; otherwise every entry
 * needs a key of at most 100 characters and a non-null value of at most 2000 characters. The first
 * entry that breaks a rule, in the map's iteration order, ends the check with a
 * SymbolValidatorException.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Validator for C2 custom data in C2 objects.
 */
public class C2CustomAttributesValidator implements Validator<C2Object> {
    private static final int MAX_VALUE_LENGTH = 2000;
    private static final int MAX_KEY_LENGTH = 100;

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        Map<String, String> customData = c2Object.getCustomAttributes();
        // No custom data means nothing to check, so the object passes.
        if (customData == null) {
            return;
        }

        for (Map.Entry<String, String> entry : customData.entrySet()) {
            String key = entry.getKey();
            validateKey(key);
            validateValue(entry.getValue(), key);
        }
    }

    private void validateKey(String key) throws SymbolValidatorException {
        // Lengths are counted in chars, so a 100-char key passes and a 101-char key fails.
        if (key.length() > MAX_KEY_LENGTH) {
            String errorMessage = MessageFormat.format("Key is too long. Max allowed is: {0}.", MAX_KEY_LENGTH);
            throw new SymbolValidatorException(errorMessage);
        }
    }

    private void validateValue(String value, String key) throws SymbolValidatorException {
        if (value == null) {
            String errorMessage = MessageFormat.format("The custom data value is null for key {0}.", key);
            throw new SymbolValidatorException(errorMessage);
        }
        if (value.length() > MAX_VALUE_LENGTH) {
            // MessageFormat formats the limit as a locale-dependent number, so 2000 may appear in
            // the message as "2,000".
            String errorMessage = MessageFormat.format("Value is too long. Max allowed is: {0}.", MAX_VALUE_LENGTH);
            throw new SymbolValidatorException(errorMessage);
        }
    }
}
