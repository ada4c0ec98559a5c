/*
 * Validator set for battle positions: the common tactical-graphic checks followed by the
 * occupation-length check.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.battleposition;

import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.base.TacticalGraphicBaseValidatorManager;

public class BattlePositionValidatorManager extends TacticalGraphicBaseValidatorManager {

    public BattlePositionValidatorManager() {
        validators.add(new BattlePositionValidator());
    }
}
