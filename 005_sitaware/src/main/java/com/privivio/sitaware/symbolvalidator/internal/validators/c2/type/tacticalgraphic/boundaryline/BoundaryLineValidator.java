/*
 * Requires that a boundary line's left and right organisation names be given together or left out
 * together. Either both are null or empty, or both have content.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.boundaryline;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

public class BoundaryLineValidator implements Validator<C2Object> {

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        String leftOrganisation = c2Object.getC2Attributes().getLeftOrganisationName();
        String rightOrganisation = c2Object.getC2Attributes().getRightOrganisationName();

        // Null and empty are treated the same, so "" on one side counts as missing, just like
        // null.
        boolean isLeftNullOrEmpty = ValidatorUtils.isNullOrEmpty(leftOrganisation);
        boolean isRightNullOrEmpty = ValidatorUtils.isNullOrEmpty(rightOrganisation);

        // Both is null or empty
        if (isLeftNullOrEmpty && isRightNullOrEmpty) {
            return;
        }

        // None of them are null or empty
        if (isLeftNullOrEmpty == false && isRightNullOrEmpty == false) {
            return;
        }

        // Reached only when exactly one side is missing, for example left "A" with right "" or
        // right null.
        throw new SymbolValidatorException("Left or right organisation name is null or empty.");
    }
}
