package com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.cxf.jaxrs.client.ResponseExceptionMapper;
import org.osgi.service.component.annotations.Component;

/**
 * Same scheme as the other mappers, with status 409: the server writes the message into the body,
 * and the client rebuilds an IllegalStateException from it.
 */
@Component(
        immediate = true,
        property = {
                "org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.service." +
                        "rest.shared.internalapi.IllegalStateExceptionMapper"
        }
)
public class IllegalStateExceptionMapper implements javax.ws.rs.ext.ExceptionMapper<IllegalStateException>,
        ResponseExceptionMapper<IllegalStateException> {

    private static final String HEADER_KEY = "IllegalState-Mapper";
    private static final String HEADER_VALUE = Boolean.TRUE.toString();

    /**
     * Maps an exception to a response that can be then returned to the caller by CXF
     *
     * @param exception - the exception to be mapped
     * @return Response containing the exception body and a flag identifying the original exception type in the
     * headers.
     */
    @Override
    public Response toResponse(IllegalStateException exception) {
        return Response.status(Response.Status.CONFLICT).header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON)
                .header(HEADER_KEY, HEADER_VALUE).entity(new ErrorDto()
                        .reason(exception.getMessage())).build();
    }

    /**
     * Maps the response to a IllegalStateException
     * @param response {@link Response} containing a {@link IllegalStateException#getMessage() message}
     * @return an instance of IllegalStateException with a message, or null if the response does not match
     */
    @Override
    public IllegalStateException fromResponse(Response response) {
        // A 409 without this header, or with another value, is left to other mappers by returning
        // null.
        if (ResponseMapperUtil.validation(response, HEADER_KEY, HEADER_VALUE, Response.Status.CONFLICT)) {
            ErrorDto errorDto = ResponseMapperUtil.convertEntity(response, ErrorDto.class);
            // Falls back to "N/A" when the body is missing or is not a readable ErrorDto.
            return new IllegalStateException(errorDto != null ? errorDto.getReason() : "N/A");
        } else {
            return null;
        }
    }
}
