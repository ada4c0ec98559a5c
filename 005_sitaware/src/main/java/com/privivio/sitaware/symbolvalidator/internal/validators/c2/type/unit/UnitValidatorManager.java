/*
 * Supplies the validators for units: the unit name check, speed, direction, altitude, and the
 * unit-specific status and qualifier check. The list is built once in the constructor and returned
 * for any symbol, and the symbol is passed through unchanged as the object to validate.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.unit;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators.AltitudeValidator;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators.DirectionValidator;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators.SpeedValidator;

import java.util.ArrayList;
import java.util.List;

public class UnitValidatorManager extends ValidatorManager<C2Object, C2Object> {

    /**
     * Private, unlike the tactical-graphic base, so this set cannot be extended by subclasses.
     */
    private final ArrayList<Validator<C2Object>> validators = new ArrayList<>();

    public UnitValidatorManager() {
        validators.add(new UnitValidator());
        validators.add(new SpeedValidator());
        validators.add(new DirectionValidator());
        validators.add(new AltitudeValidator());
        validators.add(new UnitStatusAndQualifierValidator());
    }

    /**
     * The symbol argument is ignored, so every unit gets the same list instance, in insertion
     * order.
     */
    @Override
    public List<Validator<C2Object>> getValidators(C2Object symbol) {
        return validators;
    }

    /**
     * No transformation is needed, because the validators take the same C2Object type that the
     * manager receives.
     */
    @Override
    public C2Object getValidationObject(C2Object c2Object) {
        return c2Object;
    }
}
