/*
 * Limits the orbat path held in C2 attributes to 250 characters, using
 * ValidatorUtils.validateString with a message that calls the value the ID.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.c2attributes;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

public class C2FullyQualifiedNameValidator implements Validator<C2Attributes> {
    /**
     * 250 is larger than the 100- and 50-character name limits, but far below the 2000-character
     * comment limit.
     */
    private static final int MAX_FULLY_QUALIFIED_NAME_LENGTH = 250;

    @Override
    public void validate(C2Attributes c2Attributes) throws SymbolValidatorException {
        String fullyQualifiedName = c2Attributes.getOrbatPath();
        ValidatorUtils.validateString(fullyQualifiedName,
                MAX_FULLY_QUALIFIED_NAME_LENGTH,
                "The ID cannot be longer than {0} characters.");
    }
}
