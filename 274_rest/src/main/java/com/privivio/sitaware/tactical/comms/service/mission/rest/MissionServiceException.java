package com.privivio.sitaware.tactical.comms.service.mission.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import javax.ws.rs.core.Response;

/**
 * Base MissionService exception. Contains a response proposal to the user.
 */
@JapiAnnotations.SDKProvidedService
public class MissionServiceException extends Exception {

    private Response.Status response;

    /**
     * Creates the exception with a proposed response.
     * @param response The response status proposed to the user.
     */
    public MissionServiceException(Response.Status response) {
        // The status's string form becomes the exception message; a null status throws a
        // NullPointerException here, before the field is set.
        super(response.toString());
        this.response = response;
    }

    /**
     * Returns the response proposal.
     * @return The proposed response.
     */
    public Response.Status getResponse() {
        return response;
    }
}
