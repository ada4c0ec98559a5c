/*
 * Checks a point-like geometry whose type string picks the rule. Its flat coordinate array first
 * gets a null check and a longitude/latitude check. After that, "polyline" and "multipoint" need
 * at least two pairs, "polygon" needs at least three, and "point" must pass the single-point
 * check. Any other type is rejected.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

/**
 * Validator for {@link C2Object} with {@link Point}.
 */
public class PointValidator implements Validator<C2Object> {

    /**
     * Minimum counts are in array values, not points, so 4 means two pairs and 6 means three.
     */
    private static final int MINIMUM_NUMBER_OF_POLYLINE_COORDINATES = 4;
    private static final int MINIMUM_NUMBER_OF_MULTIPOINT_COORDINATES = 4;
    private static final int MINIMUM_NUMBER_OF_POLYGON_COORDINATES = 6;

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        final Point point = (Point) c2Object.getGeometry();
        ValidatorUtils.validateNotNull(point.getCoordinates(), "coordinates");
        ValidatorUtils.validateLongitudeAndLatitude(point.getCoordinates());
        // Matching uses exact, case-sensitive string equality, so "Polygon" falls through to the
        // default branch.
        switch (point.getType()) {
            case "polyline":
                ValidatorUtils
                    .validateNumberOfCoordinates(point.getCoordinates(), MINIMUM_NUMBER_OF_POLYLINE_COORDINATES,
                        "Polyline coordinates");
                break;
            case "point":
                // Only this branch calls validatePoint; the other branches test just the count,
                // since the range was already checked above.
                ValidatorUtils.validatePoint(point.getCoordinates(), "Point coordinates");
                break;
            case "polygon":
                ValidatorUtils
                    .validateNumberOfCoordinates(point.getCoordinates(), MINIMUM_NUMBER_OF_POLYGON_COORDINATES,
                        "Polygon coordinates");
                break;
            case "multipoint":
                ValidatorUtils
                    .validateNumberOfCoordinates(point.getCoordinates(), MINIMUM_NUMBER_OF_MULTIPOINT_COORDINATES,
                        "Multipoint coordinates");
                break;
            default:
                throw new SymbolValidatorException("Unknown point type: " + point.getType());
        }
    }
}
