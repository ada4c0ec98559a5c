/*
 * Turns an IllegalArgumentException, which the profile name translation method declares, into an
 * HTTP 400 Bad Request response. Subclasses such as NumberFormatException also reach this mapper
 * when no closer mapper exists.
 */
package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.osgi.service.component.annotations.Component;

/**
 * Maps java.lang.IllegalArgumentException to a HTTP 400 response
 */
@Component(
        property = "org.apache.cxf.dosgi.IntentName" + "=" + IllegalArgumentExceptionMapper.INTENT_NAME, immediate = true)
public class IllegalArgumentExceptionMapper implements ExceptionMapper<IllegalArgumentException> {

    public static final String INTENT_NAME =
            "com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping.IllegalArgumentExceptionMapper";

    /**
     * The component runtime creates the mapper through this public no-argument constructor.
     */
    public IllegalArgumentExceptionMapper() {
    }

    @Override
    public Response toResponse(IllegalArgumentException e) {
        // The exception message is sent back as the response body.
        return Response.status(Response.Status.BAD_REQUEST)
                .entity(e.getMessage())
                .build();
    }
}
