/*
 * Turns DirectionTypeNotSupportedException into an HTTP 500 response whose body is the exception
 * message. Its IntentName property equals its own class name, which is the value the activator
 * lists.
 */
package com.privivio.sitaware.tactical.comms.service.direction.rest.internal.exception;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.osgi.service.component.annotations.Component;

@Component(property = "org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.service.direction.rest.internal.exception.DirectionTypeNotSupportedExceptionMapper", immediate = true)
public class DirectionTypeNotSupportedExceptionMapper implements ExceptionMapper<DirectionTypeNotSupportedException> {
    @Override
    public Response toResponse(DirectionTypeNotSupportedException e) {
        // The body is the fixed text "Direction type not supported".
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
}
