/*
 * Runs GenericShapeValidator against the C2 object itself. The validator list is protected so that
 * subclasses can reach it.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.genericshape.base;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorManager;

import java.util.ArrayList;
import java.util.List;

public class GenericShapeBaseValidatorManager extends ValidatorManager<C2Object, C2Object> {

    /**
     * Filled in the constructor with a single GenericShapeValidator.
     */
    protected final ArrayList<Validator<C2Object>> validators = new ArrayList<>();

    public GenericShapeBaseValidatorManager() {
        validators.add(new GenericShapeValidator());
    }

    @Override
    public List<Validator<C2Object>> getValidators(C2Object c2Object) {
        return validators;
    }

    @Override
    public C2Object getValidationObject(C2Object c2Object) {
        return c2Object;
    }
}
