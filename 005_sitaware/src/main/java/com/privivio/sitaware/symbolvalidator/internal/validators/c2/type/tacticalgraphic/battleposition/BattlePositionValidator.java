/*
 * Limits the length of the occupation text held in a C2 object's extended attributes, skipping the
 * check when no occupation is set.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.battleposition;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

public class BattlePositionValidator implements Validator<C2Object>{

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        
        // Occupation is read from the extended attribute block rather than the basic C2
        // attributes.
        String occupation = c2Object.getC2AttributesExt().getOccupation();
        
        if(occupation == null) return;
        
        ValidatorUtils.validateString(occupation, 100, "Length of {1} is too long. Accepted maximum value is {0}");
    }

}
