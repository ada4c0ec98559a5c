package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.genericshape.textarea;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

/**
 * Validates name in TextArea symbol
 * name can't be null or empty
 * name length must not exceed Integer.MAX_VALUE
 */
public class TextAreaValidator implements Validator<C2Object> {

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        String text = c2Object.getC2Attributes().getName();

        // The null-or-empty check runs first, so a missing name fails here before any length
        // check.
        ValidatorUtils.validateNotNullOrEmpty(text, "name");
        // The limit Integer.MAX_VALUE is the value passed for {0} in the message.
        ValidatorUtils.validateString(text, Integer.MAX_VALUE, "Length of {1} is too long. Accepted maximum value is {0}");
    }

}
