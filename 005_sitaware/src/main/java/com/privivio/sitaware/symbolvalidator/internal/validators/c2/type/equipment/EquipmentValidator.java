/*
 * Checks an equipment symbol's hull number, which is reported to users as its name.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.equipment;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

/**
 * Class responsible for validation of an equipment symbol type.
 */
public class EquipmentValidator implements Validator<C2Object> {

    @Override
    public void validate(C2Object symbol) throws SymbolValidatorException {
        // C2 attributes are not null-checked here; TypeValidatorSelector has already rejected
        // symbols without them.
        String name = symbol.getC2Attributes().getHullNumber();
        // The length limit is 15 characters.
        ValidatorUtils.validateString(name, 15, "The name cannot be longer than {0} characters.");
    }
}
