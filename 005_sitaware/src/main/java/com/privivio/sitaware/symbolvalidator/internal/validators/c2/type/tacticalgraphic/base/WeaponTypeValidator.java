/*
 * Limits the length of an optional weapon-type string on a C2 object.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.base;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

public class WeaponTypeValidator implements Validator<C2Object> {
    
    /**
     * Upper bound on the weapon-type length, passed to the shared string check as its maximum.
     */
    private static final int MAX_LENGTH = 24;

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        String weaponType = c2Object.getWeaponType();
        
        // A missing weapon type is allowed; only a present value goes through the length check.
        if(weaponType == null) return;
        
        // At most 24 characters are accepted
        ValidatorUtils.validateString(weaponType, MAX_LENGTH, "Length of {1} is too long. Accepted maximum value is {0}");
    }
}
