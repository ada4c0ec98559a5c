/*
 * Checks a multi-polyline held as an array of flat coordinate arrays, one per line. There must be
 * at least one line, and each line needs at least two coordinate pairs, valid longitude/latitude
 * values and no consecutive repeated points.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.MultiPolyline;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

/**
 * Validator for {@link C2Object} with {@link MultiPolyline}.
 */
public class MultiPolylineValidator implements Validator<C2Object> {

    /**
     * Counted per line: four values, that is, two pairs.
     */
    private static final int MULTI_POLY_LINE_MINIMUM_NUMBER_OF_COORDNATES = 4;
    private static final int MULTI_POLY_LINE_MINIMUM_LENGTH_OF_COORDNATES_ARRAY = 1;

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        final MultiPolyline multiPolyline = (MultiPolyline) c2Object.getGeometry();
        final double[][] coordinates = multiPolyline.getCoordinates();
        // A null outer array and an empty one fail with the same message, since a length below one
        // means there are no lines.
        if (coordinates == null || coordinates.length < MULTI_POLY_LINE_MINIMUM_LENGTH_OF_COORDNATES_ARRAY) {
            throw new SymbolValidatorException("Multi poly line must contains at least one line.");
        }

        final String coordinatePropertyName = "coordinates";
        // Lines are checked in order and independently of each other, so a repeat between the end
        // of one line and the start of the next is not tested.
        for (double[] coordinate : coordinates) {
            ValidatorUtils.validateNumberOfCoordinates(coordinate, MULTI_POLY_LINE_MINIMUM_NUMBER_OF_COORDNATES,
                coordinatePropertyName);
            ValidatorUtils.validateLongitudeAndLatitude(coordinate);
            ValidatorUtils.validateSequentialPointsNotSamePosition(coordinate, coordinatePropertyName);
        }
    }
}
