/*
 * Unchecked exception for the tactical status service, so callers need not declare or catch it;
 * each constructor hands its arguments straight to RuntimeException.
 */
package com.privivio.sitaware.tactical.comms.service.tacticalstatus;

public class TacticalStatusServiceException extends RuntimeException{

    public TacticalStatusServiceException() {
    }

    public TacticalStatusServiceException(Throwable cause) {
        super(cause);
    }

    public TacticalStatusServiceException(String message) {
        super(message);
    }

    public TacticalStatusServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public TacticalStatusServiceException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
        // After the superclass constructor runs, a writable trace is captured again here;
        // otherwise an empty trace is set.
        if (writableStackTrace) {
            fillInStackTrace();
        } else {
            setStackTrace(new StackTraceElement[0]);
        }
    }    
}
