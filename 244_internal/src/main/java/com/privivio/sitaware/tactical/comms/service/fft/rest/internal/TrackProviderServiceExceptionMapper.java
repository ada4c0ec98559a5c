/*
 * Turns a TrackProviderException into an HTTP response with the exception's own status and its
 * message as a JSON-typed body, after logging the cause at error level. Its IntentName matches the
 * class name the activator attaches to the track provider endpoint.
 */
package com.privivio.sitaware.tactical.comms.service.fft.rest.internal;

import com.privivio.sitaware.tactical.comms.service.fft.rest.provider.TrackProviderException;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.osgi.service.component.annotations.Component;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Component(property = "org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.service.fft.rest.internal.TrackProviderServiceExceptionMapper",
        immediate = true)
public class TrackProviderServiceExceptionMapper implements ExceptionMapper<TrackProviderException> {

    private static final Logger logger = LoggerFactory.getLogger(TrackProviderServiceExceptionMapper.class);

    @Override
    public Response toResponse(TrackProviderException exception) {
        // Only the cause is logged, not the exception itself, so with a null cause the log entry
        // carries no stack trace.
        logger.error("Mapping exception", exception.getCause());
        return Response.status(exception.getResponse()).entity(exception.getMessage()).type(MediaType.APPLICATION_JSON)
                .build();
    }

}
