package com.privivio.sitaware.symbolvalidator.internal.validators.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.RoutePoint;
import com.privivio.sitaware.symbolmapper.internal.enums.RouteType;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

import java.text.MessageFormat;

/**
 * Validator for route point.
 */
public class RoutePointValidator implements Validator<C2Object> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        final RoutePoint routePoint = (RoutePoint) c2Object.getGeometry();
        ValidatorUtils.validateNotNull(routePoint.getCoordinates(), "coordinates");
        ValidatorUtils.validateLongitudeAndLatitude(routePoint.getCoordinates());

        // The point shape is checked after the range check on the same coordinates.
        ValidatorUtils.validatePoint(routePoint.getCoordinates(), "Route point coordinates");
        // Delegates to the overload that RouteValidator also calls for each point of a route.
        validate(routePoint);
    }

    /**
     * Validation of route point.
     *
     * @param routePoint {@link RoutePoint} to validate.
     * @throws SymbolValidatorException thrown if the route point is invalid.
     */
    public void validate(RoutePoint routePoint) throws SymbolValidatorException {
        // Comments are limited to 2000 characters and names to 255.
        ValidatorUtils.validateTextLength(routePoint.getComment(), 2000, "comment");
        ValidatorUtils.validateTextLength(routePoint.getName(), 255, "name");
        validateRouteType(routePoint.getRouteType());
    }

    /**
     * Validate that route type is a valid route type.
     *
     * @param routeType route type to validate.
     * @throws SymbolValidatorException thrown if invalid route type.
     */
    private void validateRouteType(String routeType) throws SymbolValidatorException {
        // Route type is optional, so null is accepted.
        if (routeType == null) {
            return;
        }

        for (RouteType value : RouteType.values()) {
            // The string must equal one of the RouteType values exactly and case-sensitively.
            if (routeType.equals(value.getValue())) {
                return;
            }
        }

        throw new SymbolValidatorException(MessageFormat.format("{0} is an invalid Route type.", routeType));
    }
}
