/*
 * Requires a C2 object that has guard zone attributes to state whether the guard zone is active.
 * Objects without guard zone attributes pass.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object;

import com.privivio.sitaware.hq.services.symbol.C2AttributesGuardZone;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;

public class C2GuardZoneValidator implements Validator<C2Object> {

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        C2AttributesGuardZone guardZone = c2Object.getC2AttributesGuardZone();

        if (guardZone == null) {
            return;
        }

        // Only a null activation flag is rejected; either true or false passes.
        if (guardZone.isGuardZoneActive() == null) {
            throw new SymbolValidatorException("The activation status of guard zone is null.");
        }
    }
}
