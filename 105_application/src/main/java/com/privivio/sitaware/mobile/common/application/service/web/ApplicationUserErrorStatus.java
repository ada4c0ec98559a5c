package com.privivio.sitaware.mobile.common.application.service.web;

import com.privivio.sitaware.mobile.common.framework.api.error.ApplicationUserException;

import javax.ws.rs.core.Response;

/**
 * Maps the error status of an ApplicationUserException to the appropriate HTTP response.
 */
public class ApplicationUserErrorStatus implements Response.StatusType {
    private final ApplicationUserException userException;

    /**
     * Creates a new ApplicationUserErrorStatus wrapping the specified ApplicationUserException.
     *
     * @param userException application user exception.
     */
    public ApplicationUserErrorStatus(ApplicationUserException userException) {
        this.userException = userException;
    }

    /**
     * Always 500, matching the SERVER_ERROR family below, whatever the exception holds.
     */
    @Override
    public int getStatusCode() {
        return 500;
    }

    @Override
    public Response.Status.Family getFamily() {
        return Response.Status.Family.SERVER_ERROR;
    }

    /**
     * The reason phrase is the exception message, or null when it has none.
     */
    @Override
    public String getReasonPhrase() {
        return userException.getMessage();
    }
}
