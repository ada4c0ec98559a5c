/*
 * Maps a RecordingNotFoundException to an HTTP 404 response whose body is the exception's message.
 * The OSGi component annotation activates it immediately and publishes it with a CXF DOSGi intent
 * name property.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.exception;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.osgi.service.component.annotations.Component;

/**
 * Map RecordingNotFoundException coming from the com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.exception package to HTTP
 * response codes suitable for REST clients.
 */
@Component(property = "org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.exception.RecordingNotFoundExceptionMapper",
        immediate = true)
public class RecordingNotFoundExceptionMapper implements ExceptionMapper<RecordingNotFoundException> {

    @Override
    public Response toResponse(RecordingNotFoundException e) {
        // If the message is null, the entity is null and the 404 is sent without a body.
        return Response.status(Response.Status.NOT_FOUND).entity(e.getMessage()).build();
    }
}
