/*
 * Converts each LocationException raised by the REST service into an HTTP 500 response whose body
 * is the exception message. The immediate @Component carries the intent name that the activator
 * lists, so the mapper is available when that registration needs it.
 */
package com.privivio.sitaware.tactical.comms.service.sit.rest.a.a;

import com.privivio.sitaware.tactical.comms.service.sit.rest.exception.LocationException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.osgi.service.component.annotations.Component;

/**
 * Maps location exceptions to a server error response.
 */
@Component(
        property = "org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.service.sit.rest.a.a.LocationExceptionMapper",
        immediate = true)
public class LocationExceptionMapper implements ExceptionMapper<LocationException> {
    @Override
    public Response toResponse(LocationException exceptionMapper) {
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                .entity(exceptionMapper.getMessage())
                .build();
    }
}
