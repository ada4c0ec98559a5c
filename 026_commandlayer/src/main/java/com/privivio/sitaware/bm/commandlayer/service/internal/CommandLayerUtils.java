package com.privivio.sitaware.bm.commandlayer.service.internal;

import java.text.MessageFormat;

/**
 * Utilities class for command layers
 */
public class CommandLayerUtils {

    //Min and max length for layer name
    public static final int minimumLayerNameLength = 1;
    public static final int maximumLayerNameLength = 89;

    /**
     * Error message format for invalid layer name
     */
    public static final String LAYER_NAME_ERROR_MESSAGE = "Command layer name must be between {0} and {1} characters long.";

    private CommandLayerUtils() {

    }

    /**
     * Validates command layer arguments
     *
     * @param name Layer name
     *
     * @throws IllegalArgumentException If the name length is less than
     * {@link CommandLayerUtils#minimumLayerNameLength} or greater than
     * {@link CommandLayerUtils#maximumLayerNameLength}
     */
    public static void validateCommandLayerArguments(String name) {
        // Bounds are inclusive and counted in chars: an empty name fails, 89 chars pass, 90 fail.
        // A null name throws NullPointerException.
        if (name.length() < minimumLayerNameLength || name.length() > maximumLayerNameLength) {
            // The message states the bounds, not the name given.
            throw new IllegalArgumentException(
                    MessageFormat.format(LAYER_NAME_ERROR_MESSAGE, minimumLayerNameLength, maximumLayerNameLength));
        }

    }

}
