/*
 * Checks a circle defined by a center point and a point on its periphery; both must be valid
 * points and must not coincide.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Circle;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

/**
 * Validator for {@link C2Object} with {@link Circle}.
 */
public class CircleValidator implements Validator<C2Object> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        final Circle circle = (Circle) c2Object.getGeometry();
        final double[] center = circle.getCenter();
        ValidatorUtils.validatePoint(center, "center");
        final double[] periphery = circle.getPeriphery();
        ValidatorUtils.validatePoint(periphery, "periphery");
        // An equal center and periphery would give a zero radius. This pair check runs only after
        // both points have passed on their own.
        ValidatorUtils.validatePointsNotAtSamePosition(center, periphery, "center-periphery");
    }
}
