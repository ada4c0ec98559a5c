/*
 * Checks that a C2 object's speed, when present, lies between 0 and 9999.9999 inclusive. Missing
 * attributes are an error, while a missing speed is allowed.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;

import java.text.MessageFormat;

/**
 * Verifies that speed, if set, is within range
 *
 */
public class SpeedValidator implements Validator<C2Object> {

    private static final int SPEED_MIN_VALUE = 0;
    private static final double SPEED_MAX_VALUE = 9999.9999;

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {

        C2Attributes c2Attributes = c2Object.getC2Attributes();

        if (c2Attributes == null) {
            throw new SymbolValidatorException("Symbol without C2 attributes.");
        }

        Double speed = c2Attributes.getSpeed();

        // An unset speed is valid, so only a present value is range checked.
        if (speed == null) {
            return;
        }

        // Both ends are inclusive: 0.0 and 9999.9999 pass, while -0.1 and 10000.0 fail.
        if (SPEED_MIN_VALUE > speed || SPEED_MAX_VALUE < speed) {
            String message = MessageFormat.format("Speed out of range (must be greater than {0}, and less than {1}).",
                    SPEED_MIN_VALUE, SPEED_MAX_VALUE);
            throw new SymbolValidatorException(message);
        }
    }
}
