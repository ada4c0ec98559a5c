package com.privivio.sitaware.commons.uilibrary.input;

/**
 * Interface for validation of coordinates.
 */
public interface CoordinatesValidator
{
    /**
     * @param text - the string representation of the coordinate to be validated
     * @return true if valid, false if not valid
     */
    boolean validate(String text);
}
