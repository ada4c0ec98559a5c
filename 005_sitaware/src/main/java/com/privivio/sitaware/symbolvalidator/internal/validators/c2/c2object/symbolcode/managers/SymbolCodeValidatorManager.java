/*
 * Holds the base list of symbol-code validators for C2 objects. getValidationObject returns the
 * object's symbol code, the String that these Validator<String> entries take.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.managers;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.validators.SymbolCodeValidator;

import java.util.ArrayList;
import java.util.List;

public class SymbolCodeValidatorManager extends ValidatorManager<C2Object, String> {
    /**
     * Subclass constructors append to this list after super() has run, so SymbolCodeValidator is
     * always first. getValidators returns this same list, not a copy, whatever object is passed
     * in.
     */
    protected final List<Validator<String>> validators = new ArrayList<>();

    public SymbolCodeValidatorManager(){
        validators.add(new SymbolCodeValidator());
    }

    @Override
    public List<Validator<String>> getValidators(C2Object c2Object) {
        return validators;
    }

    @Override
    public String getValidationObject(C2Object c2Object) {
        return c2Object.getSymbolCode();
    }
}
