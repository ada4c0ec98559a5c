/*
 * Turns a MessagingWebServiceException into an HTTP reply whose status and ErrorEntity body both
 * come from the exception's own status and message. The reply uses the media type of the current
 * request.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.rest;

import com.privivio.sitaware.tactical.comms.service.messaging.internal.rest.model.ErrorEntity;
import com.privivio.sitaware.tactical.comms.service.messaging.rest.MessagingWebServiceException;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.osgi.service.component.annotations.Component;

/**
 * Responds to a messaging web service exception with the exception's status and message
 */
@Component(immediate = true, property = {
        "org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.service.messaging.internal.rest.MessagingNotFoundExceptionMapper"
})
public class MessagingNotFoundExceptionMapper
        implements ExceptionMapper<MessagingWebServiceException> {
    // The JAX-RS runtime injects these headers for the request being handled, and toResponse reads
    // them.
    @Context
    private HttpHeaders headers;

    @Override
    public Response toResponse(MessagingWebServiceException exception) {
        // Building the ErrorEntity can flip MessagingRestResource.toggled when
        // ErrorEntity.toggleState is nonzero.
        return Response.status(exception.getResponse())
                .entity(new ErrorEntity(exception.getResponse(), exception.getMessage()))
                .type(headers.getMediaType()).build();
    }
}
