package com.privivio.sitaware.mobile.common.application.service.web;

import com.privivio.sitaware.mobile.common.framework.api.error.NotFoundException;

import javax.ws.rs.core.Response;

/**
 * Maps the error status of a NotFoundException to the appropriate HTTP response.
 */
public class NotFoundErrorStatus implements Response.StatusType{
    private final NotFoundException notFoundException;

    /**
     * Creates a new NotFoundErrorStatus using the specified NotFoundException.
     *
     * @param notFoundException not found exception.
     */
    public NotFoundErrorStatus(NotFoundException notFoundException) {
        this.notFoundException = notFoundException;
    }

    /**
     * Always 404, matching the CLIENT_ERROR family below.
     */
    @Override
    public int getStatusCode() {
        return 404;
    }

    @Override
    public Response.Status.Family getFamily() {
        return Response.Status.Family.CLIENT_ERROR;
    }

    /**
     * The reason phrase is the exception message, or null when it has none.
     */
    @Override
    public String getReasonPhrase() {
        return notFoundException.getMessage();
    }
}
