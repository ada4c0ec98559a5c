/*
 * Checks a rectangle given by center, height, width and orientation. The center must be a valid
 * point, both sides must be zero or positive, and the orientation must be a valid direction.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Rectangle;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

/**
 * Validator for {@link C2Object} with {@link Rectangle}.
 */
public class RectangleValidator implements Validator<C2Object> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        final Rectangle rectangle = (Rectangle) c2Object.getGeometry();
        final double[] center = rectangle.getCenter();
        ValidatorUtils.validatePoint(center, "center");

        final double height = rectangle.getHeight();
        // Zero is accepted for height and width, unlike the corridor width, which must be strictly
        // positive.
        ValidatorUtils.validateIsPositiveOrZero(height, "height");

        final double width = rectangle.getWidth();
        ValidatorUtils.validateIsPositiveOrZero(width, "width");
        final double orientation = rectangle.getOrientation();
        ValidatorUtils.validateDirection(orientation);
    }
}
