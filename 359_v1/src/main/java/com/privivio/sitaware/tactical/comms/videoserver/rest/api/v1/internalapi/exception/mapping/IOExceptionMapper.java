/*
 * Turns an IOException from a REST method into an HTTP 500 Internal Server Error response whose
 * body is the exception message. JAX-RS picks the closest mapper by type, so subclasses of
 * IOException also land here.
 */
package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping;

import java.io.IOException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.osgi.service.component.annotations.Component;

/**
 * Maps java.io.IOException to a HTTP 500 response
 */
@Component(
        property = "org.apache.cxf.dosgi.IntentName" + "=" + IOExceptionMapper.INTENT_NAME, immediate = true)
public class IOExceptionMapper implements ExceptionMapper<IOException> {
    public static final String INTENT_NAME =
            "com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping.IOExceptionMapper";

    /**
     * The component runtime creates the mapper through this public no-argument constructor.
     */
    public IOExceptionMapper() {
    }

    @Override
    public Response toResponse(IOException e) {
        // The exception message is copied into the response body.
        return Response
                .status(Response.Status.INTERNAL_SERVER_ERROR)
                .entity(e.getMessage())
                .build();
    }
}
