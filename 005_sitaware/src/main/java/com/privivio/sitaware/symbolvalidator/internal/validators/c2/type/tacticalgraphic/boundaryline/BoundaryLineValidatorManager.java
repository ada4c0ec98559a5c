/*
 * Validator set for boundary lines: the common tactical-graphic checks followed by the left/right
 * organisation pairing check.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.boundaryline;

import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.base.TacticalGraphicBaseValidatorManager;

public class BoundaryLineValidatorManager extends TacticalGraphicBaseValidatorManager {
    public BoundaryLineValidatorManager() {
        validators.add(new BoundaryLineValidator());
    }
}
