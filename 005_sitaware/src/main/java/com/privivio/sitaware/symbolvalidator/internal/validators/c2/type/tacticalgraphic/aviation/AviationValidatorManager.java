/*
 * Assembles the validators for aviation tactical graphics: the base manager's constructor first
 * registers the shared tactical-graphic checks, then this constructor appends an altitude check.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.aviation;

import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators.AltitudeValidator;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.base.TacticalGraphicBaseValidatorManager;

public class AviationValidatorManager extends TacticalGraphicBaseValidatorManager{

    public AviationValidatorManager() {
        validators.add(new AltitudeValidator());
    }
}
