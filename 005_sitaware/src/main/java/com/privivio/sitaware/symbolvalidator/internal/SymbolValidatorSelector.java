/*
 * Entry point of symbol validation. It rejects a null symbol or a blank layer id, then picks a
 * validator by the runtime class of the symbol's properties and hands that validator the whole
 * symbol, not just the properties. Only C2Object properties have a validator registered, so any
 * other properties class fails the lookup.
 */
package com.privivio.sitaware.symbolvalidator.internal;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidationErrorMessages;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.C2ValidatorManager;

import java.util.HashMap;

/**
 * Symbol validator selector. Chooses validation object depending on passed symbol object.
 */
public class SymbolValidatorSelector implements ValidatorSelector<Symbol>
{

    /**
     * Keyed by exact class, because the lookup uses getClass(); a subclass of C2Object finds no
     * entry and fails as having no validator.
     */
    private final HashMap<Class<?>, Validator<Symbol>> validators;


    public SymbolValidatorSelector()
    {
        validators = new HashMap<>();
        validators.put(C2Object.class, new C2ValidatorManager());
    }


    @Override
    public void validate(Symbol symbol) throws SymbolValidatorException
    {
        if (symbol == null) {
            throw new SymbolValidatorException(ValidationErrorMessages.SYMBOL_IS_NULL);
        }

        String layerID = symbol.getLayerId();
        // isNullOrEmpty trims first, so a layer id made only of spaces is rejected just like a
        // null one.
        if (ValidatorUtils.isNullOrEmpty(layerID)) {
            throw new SymbolValidatorException(ValidationErrorMessages.LAYER_ID_IS_NULL_OR_EMPTY);
        }

        // A null properties object and an unregistered properties class both raise the same
        // message, and both checks run before any type-specific validation.
        if (symbol.getProperties() == null || !validators.containsKey(symbol.getProperties().getClass())) {
            throw new SymbolValidatorException(ValidationErrorMessages.VALIDATORS_NOT_FOUND);
        }

        validators.get(symbol.getProperties().getClass()).validate(symbol);

    }

}
