/*
 * Checks an arrow given as a flat coordinate array that is read as pairs. After the null, count
 * and range checks, it compares the first pair with the last pair. It then checks every pair
 * except the last for repeated consecutive points.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.Arrow;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

import java.util.Arrays;

/**
 * Validator for {@link C2Object} with {@link Arrow}.
 */
public class ArrowValidator implements Validator<C2Object> {

    /**
     * Six values, that is, three coordinate pairs.
     */
    private final static int ARROW_MINIMUM_NUMBER_OF_COORDNATES = 6;

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        final Arrow arrow = (Arrow) c2Object.getGeometry();

        final double[] coordinates = arrow.getCoordinates();
        final String coordinatesPropertyName = "coordinates";
        ValidatorUtils.validateNotNull(coordinates, "coordinates");
        ValidatorUtils.validateNumberOfCoordinates(coordinates, ARROW_MINIMUM_NUMBER_OF_COORDNATES,
            coordinatesPropertyName);
        ValidatorUtils.validateLongitudeAndLatitude(coordinates);

        // Arrow head and endpoint can't be at same positions.
        final double[] endPoint = {
            coordinates[0], coordinates[1]
        };
        // The last pair is the head: with [a,b,c,d,e,f] the endpoint is (a,b) and the head is
        // (e,f).
        final double[] head = {
            coordinates[coordinates.length - 2], coordinates[coordinates.length - 1]
        };
        ValidatorUtils.validatePointsNotAtSamePosition(endPoint, head, "endpoint-arrowhead");

        // Remove arrowhead geometry from check.
        final double[] coordinatesWithoutArrowHead = Arrays.copyOfRange(coordinates, 0, coordinates.length - 2);
        // Only [a,b,c,d] of [a,b,c,d,e,f] is checked here, so the last body point is not compared
        // with the head in this step.
        ValidatorUtils.validateSequentialPointsNotSamePosition(coordinatesWithoutArrowHead, coordinatesPropertyName);
    }
}
