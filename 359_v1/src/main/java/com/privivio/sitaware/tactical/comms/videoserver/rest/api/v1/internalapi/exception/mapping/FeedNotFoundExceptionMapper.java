/*
 * Turns a FeedNotFoundRestException into an HTTP 404 Not Found response whose body is the
 * exception message. Every VideoServerWebService method that takes a feedId path parameter
 * declares this exception. The OSGi component starts immediately under the CXF DOSGi intent name
 * INTENT_NAME.
 */
package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping;

import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.FeedNotFoundRestException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.osgi.service.component.annotations.Component;

/**
 * Maps com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.FeedNotFoundRestException to a HTTP 404 response
 */
@Component(
        property = "org.apache.cxf.dosgi.IntentName" + "=" + FeedNotFoundExceptionMapper.INTENT_NAME, immediate = true)
public class FeedNotFoundExceptionMapper implements ExceptionMapper<FeedNotFoundRestException> {
    /**
     * Equals this class's fully qualified name, as used in the intent name property above.
     */
    public static final String INTENT_NAME =
            "com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping.FeedNotFoundExceptionMapper";

    @Override
    public Response toResponse(FeedNotFoundRestException e) {
        // The response body is the exception message, so the text given when the exception is
        // thrown reaches the client.
        return Response
                .status(Response.Status.NOT_FOUND)
                .entity(e.getMessage())
                .build();
    }
}
