package com.privivio.sitaware.tactical.comms.service.fft.rest.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import javax.ws.rs.core.Response;

/**
 * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
 */
@Deprecated
@JapiAnnotations.SDKProvidedService
public class TrackProviderException extends Exception {
    /** The http response. */
    private Response.Status response;

    /**
     * Creates a new TrackProviderException.
     * @param response The http response.
     * @param cause The cause.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    public TrackProviderException(Response.Status response, Throwable cause) {
        // The response must not be null, since toString is called on it. The message is the status
        // reason phrase, for example "Bad Request" for BAD_REQUEST.
        super(response.toString(), cause);
        this.response = response;
    }

    /**
     * Gets the http response.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     * @return The response.
     */
    @Deprecated
    public Response.Status getResponse() {
        return response;
    }
}
