/*
 * Adds the tactical graphic checks on top of length, hostility and status. Index 14 must be 'X',
 * and the code must also match the echelon size pattern from SymbolCodeHelper. The selector uses
 * this manager for both tactical graphics and organisational boundaries.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.managers;

import com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.validators.EchelonSizeValidator;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.validators.TacticalGraphicSymbolCodeValidator;

public class TacticalGraphicSymbolCodeValidatorManager extends SymbolCodeHostilityAndStatusValidatorManager {

    public TacticalGraphicSymbolCodeValidatorManager(){
        super();
        validators.add(new TacticalGraphicSymbolCodeValidator());
        validators.add(new EchelonSizeValidator());
    }
}
