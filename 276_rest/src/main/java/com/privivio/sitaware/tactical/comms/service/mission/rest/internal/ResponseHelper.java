/*
 * Builds JAX-RS responses without a body, with status 200, 400, 404 or 500, through static
 * factories.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest.internal;

import javax.ws.rs.core.Response;

/**
 * Builds the bodiless responses of the mission REST service.
 */
final class ResponseHelper {

    /**
     * Private, so the class only serves its static factories and is never instantiated.
     */
    private ResponseHelper() {
    }

    static Response ok() {
        return Response.ok().build();
    }

    static Response badRequest() {
        return Response.status(Response.Status.BAD_REQUEST).build();
    }

    static Response notFound() {
        return Response.status(Response.Status.NOT_FOUND).build();
    }

    static Response error() {
        return Response.serverError().build();
    }
}
