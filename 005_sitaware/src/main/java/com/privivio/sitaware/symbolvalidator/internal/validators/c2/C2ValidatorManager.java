/*
 * Sets up the top level of C2 symbol validation. It is a ValidatorManager whose validators are two
 * nested managers, one for the C2 object and one for its C2 attributes, plus geometry and type
 * selectors. The symbol itself is the object handed to them.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.C2ObjectValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.c2attributes.C2AttributesValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.geometry.GeometryValidatorSelector;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.TypeValidatorSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Class extending ValidatorManager.
 * This class controls the flow of validations run for C2 symbols.
 */
public class C2ValidatorManager extends ValidatorManager<Symbol, Symbol> {
    private final List<Validator<Symbol>> validators = new ArrayList<>();

    /**
     * The nested managers are Validator<Symbol> instances too, so each receives the whole symbol
     * and extracts its own part of it.
     */
    public C2ValidatorManager() {
        validators.add(new C2ObjectValidatorManager());
        validators.add(new C2AttributesValidatorManager());
        validators.add(new GeometryValidatorSelector());
        validators.add(new TypeValidatorSelector());
    }

    @Override
    public List<Validator<Symbol>> getValidators(Symbol symbol) {
        return validators;
    }

    @Override
    public Symbol getValidationObject(Symbol symbol) {
        return symbol;
    }
}
