/*
 * Limits a unit's alternate name to 100 characters, using the shared string check.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.unit;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

public class UnitValidator implements Validator<C2Object> {

    @Override
    public void validate(C2Object symbol) throws SymbolValidatorException {
        // The value checked is the alternate name from the C2 attributes.
        String abbreviatedName = symbol.getC2Attributes().getAlternateName();
        final int acceptedLength = 100;
        ValidatorUtils.validateString(abbreviatedName, acceptedLength, "The name cannot be longer than {0} characters.");
    }
}
