package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.genericshape.route;

import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.genericshape.base.GenericShapeBaseValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators.SpeedValidator;

/**
 * Group the "Route" symbols validators
 * <p>
 * Adds the Route specific validators to the list of
 * validators inherited from the generic shape validator manager.
 */
public class RouteBaseValidatorManager extends GenericShapeBaseValidatorManager {
    /**
     * Constructor.
     * Add instances of validators to the internal list of the validator manager.
     */
    public RouteBaseValidatorManager() {
        // The speed check is added after the validators inherited from the generic shape manager.
        validators.add(new SpeedValidator());
    }
}
