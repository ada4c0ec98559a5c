/*
 * Caps the staff comment in C2 attributes at 20 characters through ValidatorUtils.validateString.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.c2attributes;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

public class C2StaffCommentValidator implements Validator<C2Attributes> {
    private static final int MAX_STAFF_COMMENT_LENGTH = 20;

    @Override
    public void validate(C2Attributes c2Attributes) throws SymbolValidatorException {
        String staffComment = c2Attributes.getStaffComment();
        // Shares its message text with the 2000-character comment check, so the two failures
        // differ only in the limit passed with it.
        ValidatorUtils.validateString(staffComment,
                MAX_STAFF_COMMENT_LENGTH,
                "Comment exceeds maximum number of characters (Max: {0}).");
    }
}
