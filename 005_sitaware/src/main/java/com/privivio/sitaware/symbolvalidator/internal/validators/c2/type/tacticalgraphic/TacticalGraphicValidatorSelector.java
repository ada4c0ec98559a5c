/*
 * Chooses which tactical graphic validator manager checks a C2 object, based on its upper-cased
 * symbol code, and runs that manager. All managers are created once in the constructor and shared
 * across calls. getTacticalGraphicManager tests the code's type in a fixed order and returns the
 * first match. Any code that matches none of these types, including one that is not a tactical
 * graphic, falls through to the base manager, so this selector never rejects a symbol for its
 * type.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorSelector;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.aviation.AviationValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.base.TacticalGraphicBaseValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.battleposition.BattlePositionValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.boundaryline.BoundaryLineValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.rangefan.RangeFanValidatorManager;

/**
 * Manages the validations of C2Object containing Tactical Graphics specific code
 *
 */
public class TacticalGraphicValidatorSelector implements ValidatorSelector<C2Object> {
    private AviationValidatorManager aviationValidatorManager;
    private BoundaryLineValidatorManager boundaryLineValidatorManager;
    private RangeFanValidatorManager rangeFanValidatorManager;
    /**
     * Holds the base manager, which is the fallback returned when no more specific type matches.
     */
    private TacticalGraphicBaseValidatorManager tacticalGraphicCommonValidatorManager;
    private BattlePositionValidatorManager battlePositionValidatorManager;

    /**
     * The range fan manager is assigned last here, but the order does not matter because the
     * managers are independent.
     */
    public TacticalGraphicValidatorSelector() {
        aviationValidatorManager = new AviationValidatorManager();
        boundaryLineValidatorManager = new BoundaryLineValidatorManager();
        tacticalGraphicCommonValidatorManager = new TacticalGraphicBaseValidatorManager();
        battlePositionValidatorManager = new BattlePositionValidatorManager();
        rangeFanValidatorManager = new RangeFanValidatorManager();
    }

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {

        String symbolCode = c2Object.getSymbolCode();
        // Upper-casing here makes type selection independent of the code's letter case, as in the
        // meteorology selector.
        ValidatorManager<C2Object, C2Object> tacticalGraphicValidator = getTacticalGraphicManager(symbolCode.toUpperCase());

        tacticalGraphicValidator.validate(c2Object);
    }

    /**
     * The order of the checks matters. A code for which is() reports more than one of these types
     * goes to the first manager that matches, with aviation checked first.
     */
    private ValidatorManager<C2Object, C2Object> getTacticalGraphicManager(String symbolCode) {

        SymbolCodeType symbolCodeType = SymbolCodeType.getTypeFromSymbolCode(symbolCode);

        if (symbolCodeType.is(SymbolCodeType.AVIATION)) {
            return aviationValidatorManager;
        }

        if (symbolCodeType.is(SymbolCodeType.BOUNDARY_LINE)) {
            return boundaryLineValidatorManager;
        }

        if (symbolCodeType.is(SymbolCodeType.BATTLE_POSITION)) {
            return battlePositionValidatorManager;
        }

        // Sector and circle range fans share one manager.
        if (symbolCodeType.is(SymbolCodeType.RANGE_FAN_SECTOR) || symbolCodeType.is(SymbolCodeType.RANGE_FAN_CIRCLE)) {
            return rangeFanValidatorManager;
        }

        // Any code not matched above gets only the base tactical graphic checks.
        return tacticalGraphicCommonValidatorManager;
    }
}
