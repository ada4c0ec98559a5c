/*
 * Maps a thrown DismountedRestServiceException to an HTTP reply, registered as an immediate OSGi
 * component whose property names it as a CXF DOSGi intent.
 */
package com.privivio.sitaware.tactical.comms.service.dismounted.rest;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.osgi.service.component.annotations.Component;

@Component(
        immediate = true,
        property = "org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.service.dismounted.rest.DismountedExceptionMapper"
)
@Deprecated
public class DismountedExceptionMapper implements ExceptionMapper<DismountedRestServiceException> {

    @Deprecated
    @Override
    public Response toResponse(DismountedRestServiceException exception) {
        // Status comes from the exception's stored Response.Status; the body is its message
        // string, labelled as JSON.
        return Response.status(exception.getResponse())
                .entity(exception.getMessage())
                .type(MediaType.APPLICATION_JSON).build();
    }
}
