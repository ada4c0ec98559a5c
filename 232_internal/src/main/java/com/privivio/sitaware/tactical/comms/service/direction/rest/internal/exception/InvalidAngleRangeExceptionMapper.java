/*
 * Turns InvalidAngleRangeException into an HTTP 500 response carrying the exception message. Its
 * IntentName property equals its own class name, which is the activator's listed value.
 */
package com.privivio.sitaware.tactical.comms.service.direction.rest.internal.exception;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.osgi.service.component.annotations.Component;

@Component(property = "org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.service.direction.rest.internal.exception.InvalidAngleRangeExceptionMapper", immediate = true)
public class InvalidAngleRangeExceptionMapper implements ExceptionMapper<InvalidAngleRangeException> {
    @Override
    public Response toResponse(InvalidAngleRangeException e) {
        // The body is the fixed message that states the accepted range.
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
}
