/*
 * Base for the coordinate validators: it parses text to a Double, or gives null when the text is
 * not numeric.
 */
package com.privivio.sitaware.commons.uilibrary.input;

import org.apache.commons.lang3.math.NumberUtils;

abstract class CoordinatesValidatorImpl implements CoordinatesValidator
{
    protected Double getValueFromString(String text)
    {
        if (!NumberUtils.isNumber(text))
        {
            return null;
        }
        // Parsing can still fail after the check, and that also yields null.
        try
        {
            return Double.parseDouble(text);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}
