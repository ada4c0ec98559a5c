package com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.cxf.jaxrs.client.ResponseExceptionMapper;
import org.osgi.service.component.annotations.Component;

/**
 * Used on both ends: the server turns an IllegalArgumentException into a 400 response, and the
 * client turns that response back into the exception.
 */
@Component(
        immediate = true,
        property = {
                "org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.service." +
                        "rest.shared.internalapi.IllegalArgumentExceptionMapper"
        }
)
public class IllegalArgumentExceptionMapper implements javax.ws.rs.ext.ExceptionMapper<IllegalArgumentException>,
        ResponseExceptionMapper<IllegalArgumentException> {

    // Marks a 400 as coming from this mapper. Both sides must use the same key and value or
    // fromResponse never matches.
    private static final String HEADER_KEY = "IllegalArgument-Mapper";
    private static final String HEADER_VALUE = Boolean.TRUE.toString();

    /**
     * Maps an exception to a response that can be then returned to the caller by CXF
     *
     * @param exception - the exception to be mapped
     * @return Response containing the exception body and a flag identifying the original exception type in the
     * headers.
     */
    @Override
    public Response toResponse(IllegalArgumentException exception) {
        return Response.status(Response.Status.BAD_REQUEST).header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON)
                .header(HEADER_KEY, HEADER_VALUE).entity(new ErrorDto()
                        .reason(exception.getMessage())).build();
    }

    /**
     * Maps the response to an IllegalArgumentException if it is performed client side
     *
     * @param response {@link Response} containing a {@link IllegalArgumentException#getMessage() message}
     * @return an instance of IllegalArgumentException if the response matches this mapper, else it returns a null
     */
    @Override
    public IllegalArgumentException fromResponse(Response response) {
        if(ResponseMapperUtil.validation(response, HEADER_KEY, HEADER_VALUE, Response.Status.BAD_REQUEST)) {
            ErrorDto errorDto = ResponseMapperUtil.convertEntity(response, ErrorDto.class);
            // The reason is "N/A" when the body is absent or cannot be read as an ErrorDto.
            return new IllegalArgumentException(errorDto != null ? errorDto.getReason() : "N/A");
        } else {
            return null;
        }
    }
}
