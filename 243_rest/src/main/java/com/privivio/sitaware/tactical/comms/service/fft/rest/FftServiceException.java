package com.privivio.sitaware.tactical.comms.service.fft.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import javax.ws.rs.core.Response;

/**
 * Exception that can be thrown from the {@link FftRestService}. Provides information about the response status.
 */
@Deprecated
@JapiAnnotations.SDKProvidedService
public class FftServiceException extends Exception {

    private Response.Status response;

    @Deprecated
    public FftServiceException(Response.Status response) {
        // The message is the status's toString; a null status throws NullPointerException here, so
        // a constructed exception always holds a status.
        super(response.toString());
        this.response = response;
    }

    /**
     * Gets the response from the exception.
     *
     * @return status type for the response.
     */
    @Deprecated
    public Response.Status getResponse() {
        return response;
    }
}
