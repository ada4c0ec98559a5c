package com.privivio.sitaware.mobile.common.framework.plan.internal.util;

/**
 * Class to support the validation of objects.
 */
public class ValidationUtility {

    private ValidationUtility() {
    }

    /**
     * Throws {@link IllegalArgumentException} runtime exception
     * (if the object is null). Used for input validation.
     *
     * @param fieldName name of the field that is being validated
     * @param object    object to be validated
     */
    public static void assertNotNull(String fieldName, Object object) {
        // Only null fails; empty strings and any other value pass. The message names the field.
        if (object == null) {
            throw new IllegalArgumentException("Field " + fieldName + " is required");
        }
    }
}
