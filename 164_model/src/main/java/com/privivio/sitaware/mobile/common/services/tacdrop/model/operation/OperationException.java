/*
 * Checked exception for Operation failures that carries an OperationErrorCode. The constructors
 * without a code pass UNKNOWN to the matching coded constructor.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.model.operation;

public class OperationException extends Exception{

    private final OperationErrorCode code;


    public OperationException(String message) {
        this(message, OperationErrorCode.UNKNOWN);
    }

    public OperationException(String message, OperationErrorCode code) {
        super(message);

        this.code = code;
    }

    public OperationException(String message, Throwable cause) {
        this(message, OperationErrorCode.UNKNOWN, cause);
    }

    /**
     * The code is stored as given, so passing null here makes getCode return null.
     */
    public OperationException(String message, OperationErrorCode code, Throwable cause) {
        super(message, cause);

        this.code = code;
    }

    public OperationErrorCode getCode() {
        return code;
    }
}
