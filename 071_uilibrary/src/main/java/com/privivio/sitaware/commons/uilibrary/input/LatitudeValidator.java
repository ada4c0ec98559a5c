/*
 * Accepts a latitude as any parsed number from -90 to 90, both ends included.
 */
package com.privivio.sitaware.commons.uilibrary.input;

public class LatitudeValidator extends CoordinatesValidatorImpl
{
    private static final Integer LAT_MIN_VALUE = -90;
    private static final Integer LAT_MAX_VALUE = 90;

    @Override
    public boolean validate(String text)
    {
        Double value = getValueFromString(text);
        
        // Example: "-90" passes, while "90.01" and "abc" fail.
        return value != null && value >= LAT_MIN_VALUE && value <= LAT_MAX_VALUE;
    }
}
