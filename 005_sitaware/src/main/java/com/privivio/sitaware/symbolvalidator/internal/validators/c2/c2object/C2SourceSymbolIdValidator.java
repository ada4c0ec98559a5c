/*
 * Limits a C2 object's source symbol id to 100 characters, handing both the length check and the
 * error message to ValidatorUtils.validateString.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

public class C2SourceSymbolIdValidator implements Validator<C2Object> {
    private static final int MAX_SOURCE_SYMBOL_ID_LENGTH = 100;

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        String sourceSymbolId = c2Object.getSourceSymbolId();
        // Any failure surfaces as whatever ValidatorUtils throws, since this method adds no
        // handling of its own.
        ValidatorUtils.validateString(sourceSymbolId,
                MAX_SOURCE_SYMBOL_ID_LENGTH,
                "Source symbol id exceeds maximum number of characters (Max: {0}.");
    }
}
