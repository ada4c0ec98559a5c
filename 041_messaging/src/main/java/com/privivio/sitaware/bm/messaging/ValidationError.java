package com.privivio.sitaware.bm.messaging;

/**
 * Describes an object that failed validation and the error message to show.
 */
public class ValidationError {

    /**
     * Both values are stored as given, with no null check.
     */
    private final String errorMessage;
    /**
     * Typed as Object, so callers must cast it back to the type they validated.
     */
    private final Object objectFailingValidation;

    /**
     * 
     * @param errorMessage Error message to show to the user.
     * @param objectFailingValidation Object failing validation.
     */
    public ValidationError(String errorMessage,
            Object objectFailingValidation) {
        this.errorMessage = errorMessage;
        this.objectFailingValidation = objectFailingValidation;
    }

    /**
     * Get the error message.
     * 
     * @return Error message.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Get the object failing validation.
     *
     * @return object failing validation.
     */
    public Object getObjectFailingValidation() {
        return objectFailingValidation;
    }

}
