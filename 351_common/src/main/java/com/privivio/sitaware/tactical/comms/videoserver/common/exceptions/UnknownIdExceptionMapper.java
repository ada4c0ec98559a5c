package com.privivio.sitaware.tactical.comms.videoserver.common.exceptions;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.osgi.service.component.annotations.Component;

/**
 * Maps the {@link UnknownIdException} to a {@link Response} ready to be sent to the client.
 */
@Component(property = "org.apache.cxf.dosgi.IntentName=" + "com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.UnknownIdExceptionMapper", immediate = true)
public class UnknownIdExceptionMapper implements ExceptionMapper<UnknownIdException> {
    @Override
    public Response toResponse(UnknownIdException e) {
        // The exception message is sent to the client as the body of the 404 response.
        return Response.status(Response.Status.NOT_FOUND).entity(e.getMessage()).build();
    }
}
