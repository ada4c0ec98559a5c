/*
 * Checks an arc band's center point, its start and end angles and both radii, handing each check
 * to ValidatorUtils in a fixed order so that the first failing check decides which problem is
 * reported.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.ArcBand;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

/**
 * Validator for {@link C2Object} with {@link ArcBand}.
 */
public class ArcBandValidator implements Validator<C2Object> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        // The cast relies on GeometryValidatorSelector sending only ArcBand geometries here; any
        // other geometry type fails with ClassCastException.
        final ArcBand arcBand = (ArcBand) c2Object.getGeometry();
        ValidatorUtils.validatePoint(arcBand.getCenter(), "center");
        ValidatorUtils.validateDirection(arcBand.getStartAngle());
        ValidatorUtils.validateDirection(arcBand.getEndAngle());

        final String innerRadiusPropertyName = "innerRadius";
        final double innerRadius = arcBand.getInnerRadius();
        ValidatorUtils.validateIsPositiveOrZero(innerRadius, innerRadiusPropertyName);

        final String outerRadiusPropertyName = "outerRadius";
        final double outerRadius = arcBand.getOuterRadius();
        ValidatorUtils.validateIsPositiveOrZero(outerRadius, outerRadiusPropertyName);

        // Runs after both sign checks, so a negative radius is reported before the ordering test;
        // for example, inner 100 and outer 50 pass both sign checks and fail here.
        ValidatorUtils.validateLessThen(innerRadius, outerRadius, innerRadiusPropertyName, outerRadiusPropertyName);
    }
}
