package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.rangefan;

import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.base.TacticalGraphicBaseValidatorManager;

public class RangeFanValidatorManager extends TacticalGraphicBaseValidatorManager {

    public RangeFanValidatorManager() {
        // Range checks run after the common tactical graphic validators.
        validators.add(new RangeFanValidator());
    }
}
