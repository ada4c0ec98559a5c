package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.genericshape.fourwhiskeygrid;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators.DirectionValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Group the "Four Whiskey Grid" validators
 *
 * The validators to be applied to the Four Whiskey Grid
 * symbol are kept in a list and returned by getValidators.
 *
 */
public class FourWhiskeyGridBaseValidatorManager extends ValidatorManager<C2Object, C2Object> {
    /**
     * The primary collection of validators
     */
    private final ArrayList<Validator<C2Object>> validators = new ArrayList<>();

    /**
     * Constructor.
     * Add instances of validators to the internal list of the validator manager.
     */
    public FourWhiskeyGridBaseValidatorManager() {
        // The direction check is added before the Four Whiskey Grid specific checks, so it comes
        // first in the returned list.
        validators.add(new DirectionValidator());
        validators.add(new FourWhiskeyGridValidator());
    }

    @Override
    public List<Validator<C2Object>> getValidators(C2Object symbol) {
        // The same list instance is returned for every symbol; the symbol argument is not
        // consulted.
        return this.validators;
    }

    @Override
    public C2Object getValidationObject(C2Object symbol) {
        // The symbol itself is validated, with no conversion to another object.
        return symbol;
    }

}
