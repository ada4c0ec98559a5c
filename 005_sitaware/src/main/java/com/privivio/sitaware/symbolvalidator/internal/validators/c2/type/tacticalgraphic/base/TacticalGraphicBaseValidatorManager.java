/*
 * Supplies the common validator list shared by every tactical-graphic type. The constructor fills
 * a protected list that subclass constructors extend with their own type-specific checks. The same
 * list is returned for any symbol, and the symbol itself is the object being validated.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.base;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators.DirectionValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains the common set of validator. 
 * This class should be overridden and extended.
 */
public class TacticalGraphicBaseValidatorManager extends ValidatorManager<C2Object, C2Object>{
    
    /**
     * Protected so that subclass constructors can append to it; because Java runs this constructor
     * first, the four common validators always come before any subclass additions.
     */
    protected final ArrayList<Validator<C2Object>> validators = new ArrayList<>();
    
    public TacticalGraphicBaseValidatorManager() {
        validators.add(new TacticalGraphicValidator());
        validators.add(new DirectionValidator());
        validators.add(new WeaponTypeValidator());
        validators.add(new QuantityValidator());
    }

    /**
     * Returns the live field, not a copy, so a caller that changes the list changes this manager's
     * validators.
     */
    @Override
    public List<Validator<C2Object>> getValidators(C2Object symbol) {
        return validators;
    }

    @Override
    public C2Object getValidationObject(C2Object c2Object) {
        return c2Object;
    }    
}
