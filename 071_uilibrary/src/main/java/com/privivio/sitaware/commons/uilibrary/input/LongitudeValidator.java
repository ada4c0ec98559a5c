/*
 * Accepts a longitude as any parsed number from -180 to 180, both ends included.
 */
package com.privivio.sitaware.commons.uilibrary.input;

public class LongitudeValidator extends CoordinatesValidatorImpl
{
    private static final Integer LON_MIN_VALUE = -180;
    private static final Integer LON_MAX_VALUE = 180;

    @Override
    public boolean validate(String text)
    {
        Double value = getValueFromString(text);
        
        // Example: "180" passes, while "-180.5" and "abc" fail.
        return value != null && value >= LON_MIN_VALUE && value <= LON_MAX_VALUE;
    }
}
