/*
 * Limits the free-text comment in C2 attributes to 2000 characters through
 * ValidatorUtils.validateString.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.c2attributes;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

public class C2ReportAttributesValidator implements Validator<C2Attributes> {
    /**
     * Same 2000-character ceiling as custom data values, while the staff comment is capped at 20.
     */
    private static final int MAX_COMMENT_LENGTH = 2000;

    @Override
    public void validate(C2Attributes c2Attributes) throws SymbolValidatorException {
        String comment = c2Attributes.getComment();
        ValidatorUtils.validateString(comment,
                MAX_COMMENT_LENGTH,
                "Comment exceeds maximum number of characters (Max: {0}).");
    }
}
