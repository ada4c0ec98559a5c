/*
 * Rejects C2 objects whose altitude fields are inconsistent or too large. It fails when attributes
 * are missing, when a bound is set without an altitude type, or when a bound lies beyond a fixed
 * magnitude.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;

import java.text.MessageFormat;

/**
 * Verifies altitude type and min/max altitude
 *
 */

public class AltitudeValidator implements Validator<C2Object> {

    /**
     * Used as a symmetric bound: minimum altitude may not go below its negative, and maximum
     * altitude may not go above it.
     */
    private static final double ALTITUDE_LIMIT = 9.99999999999E08;

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {

        C2Attributes c2Attributes = c2Object.getC2Attributes();

        // Attributes are required even when no altitude is set.
        if (c2Attributes == null) {
            throw new SymbolValidatorException("Symbol without C2 attributes.");
        }

        Integer altitudeType = c2Attributes.getAltitudeType();
        Double minAltitude = c2Attributes.getMinAltitude();
        Double maxAltitude = c2Attributes.getMaxAltitude();

        // An altitude type is required as soon as either bound is present. If both bounds are
        // null, nothing else applies and the method returns without error.
        if ((minAltitude != null || maxAltitude != null) && altitudeType == null) {
            throw new SymbolValidatorException("Altitude type is null.");
        }

        // The comparison is strict, so a minimum exactly equal to the negative limit passes. A
        // minimum of -1.0E9 is below -9.99999999999E08 and fails.
        if (minAltitude != null && -ALTITUDE_LIMIT > minAltitude) {
            throw new SymbolValidatorException(MessageFormat
                    .format("Min altitude exceeded (must be greater than {0}).",
                            -ALTITUDE_LIMIT));
        }

        // A maximum equal to the limit passes, while 1.0E9 fails. The two bounds are checked
        // separately and not against each other.
        if (maxAltitude != null && ALTITUDE_LIMIT < maxAltitude) {
            throw new SymbolValidatorException(MessageFormat
                    .format("Max altitude exceeded (must be less than {0}).",
                            ALTITUDE_LIMIT));
        }
    }
}
