/*
 * Adds hostility and status checks after the base length check. The unit, tactical graphic and
 * installation managers each call super() to start from this set and then append their own checks.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.managers;

import com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.validators.HostilityValidator;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.validators.StatusValidator;

public class SymbolCodeHostilityAndStatusValidatorManager extends SymbolCodeValidatorManager {

    public SymbolCodeHostilityAndStatusValidatorManager() {
        super();
        validators.add(new HostilityValidator());
        validators.add(new StatusValidator());
    }

}
