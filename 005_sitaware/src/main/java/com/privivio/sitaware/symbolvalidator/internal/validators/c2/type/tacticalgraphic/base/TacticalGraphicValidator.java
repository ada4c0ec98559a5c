/*
 * Checks the fields common to all tactical graphics: the length of the issuing authority, then the
 * ordering of the effective-from and effective-to times.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.base;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

public class TacticalGraphicValidator implements Validator<C2Object> {

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        /* validate issuing authority */
        String issuingAuthority = c2Object.getIssuingAuthority();
        // Runs before the date check, so if this call throws, the dates are never examined.
        ValidatorUtils.validateString(issuingAuthority, 100, "Issuing authority must not exceed {0} characters.");

        // Check date
        Long effectiveFrom = c2Object.getC2Attributes().getEffectiveFrom();
        Long effectiveTo = c2Object.getC2Attributes().getEffectiveTo();
        
        // With neither time set there is no period to compare; if only one is set, both values,
        // including the null, still go to the comparison.
        if(effectiveFrom == null && effectiveTo == null) return;
        
        ValidatorUtils.validateLessThen(effectiveFrom, effectiveTo);
    }
}
