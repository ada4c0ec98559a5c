/*
 * Groups the five validators run for an equipment symbol: hull-number length, speed, direction,
 * altitude, then status and qualifier. The same ordered list serves every symbol, and the symbol
 * itself is the object passed to the validators.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.equipment;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators.AltitudeValidator;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators.DirectionValidator;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators.SpeedValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks if a type equipment Symbol is valid.
 *
 */
public class EquipmentValidatorManager extends ValidatorManager<C2Object, C2Object> {

    /**
     * Built once per manager and shared across all validations.
     */
    private final ArrayList<Validator<C2Object>> validators = new ArrayList<>();

     /**
      * Insertion order sets the order in the returned list.
      */
     public EquipmentValidatorManager() {
        validators.add(new EquipmentValidator());
        validators.add(new SpeedValidator());
        validators.add(new DirectionValidator());
        validators.add(new AltitudeValidator());
        validators.add(new EquipmentStatusAndQualifierValidator());
    }

    @Override
    public List<Validator<C2Object>> getValidators(C2Object symbol) {
        // The live list is returned, not a copy, and it does not depend on the symbol.
        return validators;
    }

    @Override
    public C2Object getValidationObject(C2Object c2Object) {
        // No conversion is needed, because the managed and validated types are both C2Object.
        return c2Object;
    }
}
