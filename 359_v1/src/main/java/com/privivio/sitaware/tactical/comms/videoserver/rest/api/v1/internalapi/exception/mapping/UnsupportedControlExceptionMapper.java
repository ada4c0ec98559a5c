/*
 * Turns an UnsupportedControlException into an HTTP 400 Bad Request response with the exception
 * message as its body. The channel-select methods of VideoServerWebService declare this exception.
 * The component starts immediately and is registered under the CXF DOSGi intent name INTENT_NAME.
 */
package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping;

import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.UnsupportedControlException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.osgi.service.component.annotations.Component;

/**
 * Maps com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.UnsupportedControlException to HTTP 400.
 */
@Component(
        property = "org.apache.cxf.dosgi.IntentName" + "=" + UnsupportedControlExceptionMapper.INTENT_NAME,
        immediate = true
)
public class UnsupportedControlExceptionMapper implements ExceptionMapper<UnsupportedControlException> {

    /**
     * The two literals join into this class's fully qualified name, matching how the other mappers
     * build their intent names.
     */
    public static final String INTENT_NAME =
            "com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping" +
                    ".UnsupportedControlExceptionMapper";

    @Override
    public Response toResponse(UnsupportedControlException exception) {
        return Response
                .status(Response.Status.BAD_REQUEST)
                .entity(exception.getMessage())
                .build();
    }
}
