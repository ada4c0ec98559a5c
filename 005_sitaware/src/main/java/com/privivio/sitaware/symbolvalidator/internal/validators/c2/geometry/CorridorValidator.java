/*
 * Checks a corridor: its width must be strictly positive, and its coordinates must be a non-null
 * flat array with valid longitude/latitude values and at least the minimum count.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Corridor;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

/**
 * Validator for {@link C2Object} with {@link Corridor}.
 */
public class CorridorValidator implements Validator<C2Object> {

    /**
     * Four values, that is, at least two coordinate pairs, which is the fewest that can form a
     * path.
     */
    private final static int CORRIDOR_MINIMUM_NUMBER_OF_COORDNATES = 4;

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        final Corridor corridor = (Corridor) c2Object.getGeometry();

        // Width must be a positive non-zero double.
        ValidatorUtils.validateIsPositive(corridor.getWidth(), "width");

        final String coordinatesPropertyName = "coordinates";
        final double[] coordinates = corridor.getCoordinates();
        // The null check comes before the range and count checks, because both of those read the
        // array.
        ValidatorUtils.validateNotNull(coordinates, coordinatesPropertyName);
        ValidatorUtils.validateLongitudeAndLatitude(coordinates);
        ValidatorUtils.validateNumberOfCoordinates(coordinates, CORRIDOR_MINIMUM_NUMBER_OF_COORDNATES,
            coordinatesPropertyName);
    }
}
