/*
 * Checks that a C2 object's quantity is not negative, when a quantity is present.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.base;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

public class QuantityValidator implements Validator<C2Object> {
    
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        Double quantity = c2Object.getQuantity();
        
        // Quantity is optional, so a null value passes with no further checks; only a set value,
        // such as 3.0 or -1.0, is handed to the non-negative check.
        if(quantity == null) return;
        
        ValidatorUtils.validateIsNotNegative(quantity, "Quantity");
    }

}
