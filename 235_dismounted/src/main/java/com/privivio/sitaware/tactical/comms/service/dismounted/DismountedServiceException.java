package com.privivio.sitaware.tactical.comms.service.dismounted;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Base class for dismounted service exceptions.
 *
 * @deprecated JapiAnnotations.SDKUsersImplement
 */
@Deprecated
@JapiAnnotations.SDKUsersImplement
public class DismountedServiceException extends RuntimeException {

    /**
     * Creates a dismounted service exception.
     *
     * @deprecated
     */
    @Deprecated
    public DismountedServiceException() {

    }

    /**
     * Creates a dismounted service exception.
     *
     * @param t reason for failure.
     * @deprecated
     */
    @Deprecated
    public DismountedServiceException(Throwable t) {
        super(t);
    }

    /**
     * Creates a dismounted service exception.
     *
     * @param message message
     * @deprecated
     */
    @Deprecated
    public DismountedServiceException(String message) {
        super(message);
    }

    /**
     * Creates a dismounted service exception.
     *
     * @param message message
     * @param t reason for failure.
     * @deprecated
     */
    @Deprecated
    public DismountedServiceException(String message, Throwable t) {
        super(message, t);
    }

    /**
     * Creates a dismounted service exception.
     *
     * @param message message
     * @param t reason for failure.
     * @param enableSuppression not used.
     * @param writableStackTrace If false the stack trace is cleared.
     * @deprecated
     */
    @Deprecated
    public DismountedServiceException(String message, Throwable t, boolean enableSuppression, boolean writableStackTrace) {
        // enableSuppression is ignored; this call always leaves suppression enabled, whatever the
        // flag says.
        super(message, t);
        if (writableStackTrace) {
            // The superclass constructor has already captured a trace; this records it again.
            fillInStackTrace();
        } else {
            // An empty array makes getStackTrace return no elements; nothing here stops a later
            // setStackTrace or fillInStackTrace from restoring one.
            setStackTrace(new StackTraceElement[0]);
        }
    }
}
