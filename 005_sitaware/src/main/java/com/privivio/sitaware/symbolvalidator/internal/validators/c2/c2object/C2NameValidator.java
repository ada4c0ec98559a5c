/*
 * Limits the C2 attribute name to 100 characters, except on text area symbols. Their type is
 * derived from the symbol code, and they skip the check entirely.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

public class C2NameValidator implements Validator<C2Object> {
    private static final int MAX_NAME_LENGTH = 100;

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        // If symbol is of type text area the name can be longer.
        if (SymbolCodeType.getTypeFromSymbolCode(c2Object.getSymbolCode()).is(SymbolCodeType.TEXT_AREA)) {
            return;
        }
        // Reached only for non-text-area symbols. The name goes to ValidatorUtils.validateString
        // with the limit and a message pattern.
        String name = c2Object.getC2Attributes().getName();
        ValidatorUtils.validateString(name, MAX_NAME_LENGTH, "The name cannot be longer than {0} characters.");
    }
}
