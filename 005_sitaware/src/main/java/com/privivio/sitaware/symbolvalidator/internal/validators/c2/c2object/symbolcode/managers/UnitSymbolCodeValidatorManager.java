/*
 * Adds SymbolModifierValidator, which runs the inherited echelon size check first. Unit codes
 * therefore get the length, hostility, status, echelon and modifier checks.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.managers;

import com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.validators.SymbolModifierValidator;

public class UnitSymbolCodeValidatorManager extends SymbolCodeHostilityAndStatusValidatorManager {

    public UnitSymbolCodeValidatorManager() {
        super();
        validators.add(new SymbolModifierValidator());
    }

}
