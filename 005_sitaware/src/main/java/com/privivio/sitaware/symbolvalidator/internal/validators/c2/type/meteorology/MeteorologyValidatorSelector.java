/*
 * Checks C2 objects whose symbol code is a meteorology code. It classifies the upper-cased code
 * once, rejects any code that does not report the METOC type, and hands wind codes to a wind
 * validator manager. METOC codes that are not wind pass with no further checks.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.meteorology;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorSelector;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.meteorology.wind.WindValidatorManager;

import java.text.MessageFormat;

/**
 * Manages the validations of C2Object containing Weather specific code
 *
 */
public class MeteorologyValidatorSelector implements ValidatorSelector<C2Object> {

    /**
     * Built once in the constructor and reused for every wind symbol this selector validates.
     */
    private WindValidatorManager windValidatorManager;

    public MeteorologyValidatorSelector() {
        windValidatorManager = new WindValidatorManager();
    }

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {

        // Upper-casing before classification means the code's letter case does not affect which
        // type is found.
        String symbolCode = c2Object.getSymbolCode().toUpperCase();
        SymbolCodeType symbolCodeType = SymbolCodeType.getTypeFromSymbolCode(symbolCode);

        // This selector only accepts METOC codes, so any other type is an error here rather than a
        // silent pass.
        if (!symbolCodeType.is(SymbolCodeType.METOC)) {
            throw new SymbolValidatorException(MessageFormat
                    .format("Symbol type is undefined for symbol code {0}.", symbolCode));
        }

        if(symbolCodeType.is(SymbolCodeType.WIND)) {
            windValidatorManager.validate(c2Object);
        }
    }
}
