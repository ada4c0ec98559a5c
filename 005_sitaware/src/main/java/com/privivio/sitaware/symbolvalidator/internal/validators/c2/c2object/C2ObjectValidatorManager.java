/*
 * Validates the C2 object held as a symbol's properties by running five C2Object validators:
 * symbol code selection, source symbol id, custom attributes, guard zone and name. The list is
 * built once per instance and returned unchanged for any symbol.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.SymbolCodeValidatorSelector;

import java.util.ArrayList;
import java.util.List;

public class C2ObjectValidatorManager extends ValidatorManager<Symbol, C2Object> {
    private final ArrayList<Validator<C2Object>> validators = new ArrayList<>();

    public C2ObjectValidatorManager() {
        validators.add(new SymbolCodeValidatorSelector());
        validators.add(new C2SourceSymbolIdValidator());
        validators.add(new C2CustomAttributesValidator());
        validators.add(new C2GuardZoneValidator());
        validators.add(new C2NameValidator());
    }

    @Override
    public List<Validator<C2Object>> getValidators(Symbol symbol) {
        return validators;
    }

    @Override
    public C2Object getValidationObject(Symbol symbol) {
        // The cast assumes the symbol's properties are a C2Object; any other type makes it throw
        // ClassCastException.
        return (C2Object) symbol.getProperties();
    }
}
