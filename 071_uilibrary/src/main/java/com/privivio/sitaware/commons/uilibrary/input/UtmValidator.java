/*
 * Accepts a UTM zone such as "32U", ignoring case by upper-casing first.
 */
package com.privivio.sitaware.commons.uilibrary.input;

public class UtmValidator extends CoordinatesValidatorImpl
{
    @Override
    public boolean validate(String text)
    {
        return CoordinatesUtil.isValidUTMZone(text.toUpperCase());
    }
}
