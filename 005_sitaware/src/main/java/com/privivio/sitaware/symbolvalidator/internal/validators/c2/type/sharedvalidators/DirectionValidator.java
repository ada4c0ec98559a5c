/*
 * Checks that a C2 object's direction, when present, lies in the compass range from 0 up to just
 * under 360. Missing attributes are an error, while a missing direction is allowed.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;

import java.text.MessageFormat;

/**
 * Verifies that direction, if set, is within range
 *
 */
public class DirectionValidator implements Validator<C2Object> {

    private static final int DIRECTION_MIN_COMPASS_VALUE = 0;
    /**
     * Because the upper bound is 359.9999, a value of exactly 360.0 is rejected instead of
     * wrapping around to 0.
     */
    private static final double DIRECTION_MAX_COMPASS_VALUE = 359.9999;

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        C2Attributes c2Attributes = c2Object.getC2Attributes();

        if (c2Attributes == null) {
            throw new SymbolValidatorException("Symbol without C2 attributes.");
        }

        Double direction = c2Attributes.getDirection();

        // An unset direction is valid, so only a present value is range checked.
        if (direction == null) {
            return;
        }

        // The int minimum is widened to double for the comparison. For example, -0.5 fails the
        // lower test, 359.99995 fails the upper test, and both 0.0 and 359.9999 pass.
        if (DIRECTION_MIN_COMPASS_VALUE > direction || DIRECTION_MAX_COMPASS_VALUE < direction) {
            String message = MessageFormat.format("Direction out of range (must be {0} &lt;= direction &lt;= {1}).",
                    DIRECTION_MIN_COMPASS_VALUE, DIRECTION_MAX_COMPASS_VALUE);
            throw new SymbolValidatorException(message);
        }
    }
}
