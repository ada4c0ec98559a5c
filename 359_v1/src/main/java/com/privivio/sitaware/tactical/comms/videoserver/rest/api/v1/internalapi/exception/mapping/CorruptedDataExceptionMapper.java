/*
 * Turns a CorruptedDataException, which the token upload of ForwardingWebService declares, into an
 * HTTP 400 Bad Request response whose body is the exception message. The OSGi component starts
 * immediately and carries INTENT_NAME as its CXF DOSGi intent name property.
 */
package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping;

import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.CorruptedDataException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.osgi.service.component.annotations.Component;

/**
 * Maps com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.CorruptedDataException to a HTTP 400 response
 */
@Component(
        property = "org.apache.cxf.dosgi.IntentName" + "=" + CorruptedDataExceptionMapper.INTENT_NAME, immediate = true)
public class CorruptedDataExceptionMapper implements ExceptionMapper<CorruptedDataException> {

    /**
     * Equals this class's fully qualified name and is the value joined into the intent name
     * property of the component annotation.
     */
    public static final String INTENT_NAME =
            "com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping.CorruptedDataExceptionMapper";

    @Override
    public Response toResponse(CorruptedDataException e) {
        // The message goes into the body as is; a null message leaves the entity null.
        return Response
                .status(Response.Status.BAD_REQUEST)
                .entity(e.getMessage())
                .build();
    }
}
