/*
 * Checked exception that carries the HTTP status the service wants returned;
 * DismountedExceptionMapper reads it through getResponse to build the reply.
 */
package com.privivio.sitaware.tactical.comms.service.dismounted.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import io.swagger.annotations.ApiModel;

import javax.ws.rs.core.Response;

@Deprecated
@JapiAnnotations.SDKProvidedService
@ApiModel(description = "Exception thrown in case of unexpected occurrences in the DismountedRestService.")
public class DismountedRestServiceException extends Exception {
    private Response.Status response;

    @Deprecated
    public DismountedRestServiceException(Throwable cause, Response.Status response) {
        // The message is taken from the cause's string form, as Exception(Throwable) sets it.
        super(cause);
        this.response = response;
    }

    @Deprecated
    public DismountedRestServiceException(Response.Status response) {
        // The status's string form becomes the message, which the mapper sends as the reply body.
        super(response.toString());
        this.response = response;
    }

    @Deprecated
    public Response.Status getResponse() {
        return response;
    }
}
