package com.privivio.sitaware.bm.plans.manager.internal.validation;

import java.text.MessageFormat;

/**
 * Exception which is used to validate user input. For example
 * to check if plan name is valid.
 *
 *
 */
public class ValidationException extends Exception {

    /** Default key of the title shown after validation error. */
    public static final String DEFAULT_TITLE_KEY = "InvalidName";
    
    /** Key of the information message shown after validation error. */
    private final String informationMessageKey;

    /** Key of the title shown after validation error. */
    private final String titleKey;
    /**
     * List of objects which are passed to the information message as parameters.
     */
    private final Object[] parameters;

    /**
     * Construct exception and map its field. 
     *
     * @param message the message of execution
     * @param informationMessageKey key of the information message that will be shown
     * @param parameters List of objects which are passed to the information message as parameters
     */
    public ValidationException(String message, String informationMessageKey, Object... parameters) {
        super(message);
        this.informationMessageKey = informationMessageKey;
        // The title key is always DEFAULT_TITLE_KEY, because no constructor accepts another one.
        this.titleKey = DEFAULT_TITLE_KEY;
        // The varargs array is kept as passed, and getParameters returns that same array.
        this.parameters = parameters;
    }

    /**
     * @return Key of the information message shown after validation error.
     */
    public String getInformationMessageKey() {
        return informationMessageKey;
    }

    /**
     * @return Key of the title shown after validation error.
     */
    public String getTitleKey() {
        return titleKey;
    }
    
    /**
     * @return List of objects which are passed to the information message as parameters.
     */
    public Object[] getParameters() {
        return parameters;
    }

    /**
     * Generate request message.
     * 
     * @return request message generated from parent message and <code>parameters</code>.
     */
    @Override
    public String getMessage() {
        // The parent message is used as a MessageFormat pattern, so "{0}" is replaced by
        // parameters[0]. For example, "Name {0} is taken" with "Alpha" gives "Name Alpha is
        // taken". Single quotes in the pattern act as MessageFormat quoting.
        return MessageFormat.format(super.getMessage(), parameters);
    }
}
