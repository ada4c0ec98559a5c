/*
 * Chooses which set of symbol-code checks applies to a C2Object by reading the numeric type in its
 * C2 attributes and handing the object to the matching manager. Each manager is built once as a
 * field and reused across calls. The managers form an inheritance chain, so every branch includes
 * the base 15-character check plus whatever that manager adds. Objects without attributes or type,
 * and types not listed in the switch, get only the base check.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.C2Type;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorSelector;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.managers.InstallationSymbolCodeValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.managers.SymbolCodeHostilityAndStatusValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.managers.SymbolCodeValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.managers.TacticalGraphicSymbolCodeValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.managers.UnitSymbolCodeValidatorManager;

public class SymbolCodeValidatorSelector implements ValidatorSelector<C2Object> {
    /**
     * Its list holds only the 15-character check, which makes it the fallback for untyped objects
     * and for types the switch does not list.
     */
    private final SymbolCodeValidatorManager symbolCodeValidatorManager = new SymbolCodeValidatorManager();
    private final SymbolCodeHostilityAndStatusValidatorManager hostilityAndStatusValidatorManager = new SymbolCodeHostilityAndStatusValidatorManager();
    private final UnitSymbolCodeValidatorManager unitSymbolCodeValidatorManager = new UnitSymbolCodeValidatorManager();
    private final TacticalGraphicSymbolCodeValidatorManager tacticalGraphicSymbolCodeValidatorManager = new TacticalGraphicSymbolCodeValidatorManager();
    private final InstallationSymbolCodeValidatorManager installationSymbolCodeValidatorManager = new InstallationSymbolCodeValidatorManager();

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        // If either the attributes or the type is null there is nothing to switch on, so the base
        // manager runs and the method returns before the lookup below.
        if(c2Object.getC2Attributes() == null || c2Object.getC2Attributes().getType() == null) {
            symbolCodeValidatorManager.validate(c2Object);
            return;
        }

        C2Type c2Type = C2Type.getByOrdinate(c2Object.getC2Attributes().getType());

        switch (c2Type) {
            case FACILITY:
                installationSymbolCodeValidatorManager.validate(c2Object);
                break;
            case UNIT:
                unitSymbolCodeValidatorManager.validate(c2Object);
                break;
            // Organisational boundaries share the tactical graphic checks, including the rule that
            // the last character must be 'X'.
            case ORGANISATIONAL_BOUNDARY:
            case TACTICAL_GRAPHIC:
                tacticalGraphicSymbolCodeValidatorManager.validate(c2Object);
                break;
            case INCIDENT:
            case MATERIEL:
                hostilityAndStatusValidatorManager.validate(c2Object);
                break;
            default:
                symbolCodeValidatorManager.validate(c2Object);
        }
    }
}
