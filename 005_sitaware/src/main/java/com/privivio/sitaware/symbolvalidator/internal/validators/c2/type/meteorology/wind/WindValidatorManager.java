/*
 * Runs the direction and speed checks on wind symbols. The constructor builds a fixed list of two
 * validators, and the inherited ValidatorManager logic asks this class for that list and for the
 * object to validate.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.meteorology.wind;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators.DirectionValidator;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators.SpeedValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Validations of C2Object containing wind-specific code
 *
 */
public class WindValidatorManager extends ValidatorManager<C2Object, C2Object> {

    /**
     * Filled once in the constructor, so its contents and order are the same for every symbol.
     */
    protected final ArrayList<Validator<C2Object>> validators;

    public WindValidatorManager() {
        validators = new ArrayList<>();
        validators.add(new DirectionValidator());
        validators.add(new SpeedValidator());
    }

    /**
     * Ignores the symbol and returns this same list instance each time, so changes made by a
     * caller would affect later validations.
     */
    @Override
    public List<Validator<C2Object>> getValidators(C2Object symbol) {
        return validators;
    }

    /**
     * Returns the input object itself, so each validator checks the C2Object as given.
     */
    @Override
    public C2Object getValidationObject(C2Object c2Object) {
        return c2Object;
    }
}
