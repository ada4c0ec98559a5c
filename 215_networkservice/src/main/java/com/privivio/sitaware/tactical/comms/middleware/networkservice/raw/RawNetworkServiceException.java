/*
 * Unchecked exception for raw network service errors, so callers need not declare or catch it.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.raw;

@SuppressWarnings( "EmptyClass")
public class RawNetworkServiceException extends RuntimeException {

    public RawNetworkServiceException( String message ) {
        super( message );
    }

    public RawNetworkServiceException( String message, Throwable cause ) {
        super( message, cause );
    }

}
