package com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.cxf.jaxrs.client.ResponseExceptionMapper;
import org.osgi.service.component.annotations.Component;

/**
 * Carries a NullPointerException across REST as a 500 marked with its own header.
 */
@Component(
        immediate = true,
        property = {
                "org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.service." +
                        "rest.shared.internalapi.NullPointerExceptionMapper"
        }
)
public class NullPointerExceptionMapper implements javax.ws.rs.ext.ExceptionMapper<NullPointerException>,
        ResponseExceptionMapper<NullPointerException>
{

    private static final String NULL_POINTER_ERROR_MESSAGE = "A NullPointerException occurred. This response will " +
            "in most cases be returned because an object with required fields has been specified with null values.";

    private static final String HEADER_KEY = "NullPointer-Mapper";
    private static final String HEADER_VALUE = Boolean.TRUE.toString();

    /**
     * Maps an exception to a response that can be then returned to the caller by CXF
     *
     * @param exception - the exception to be mapped
     * @return Response containing a fixed error body and a flag identifying the original exception type in the headers.
     */
    @Override
    public Response toResponse(NullPointerException exception) {
        // The exception's own message is never sent. The body always holds the fixed text, so the
        // client-side exception carries that text or "N/A".
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                .header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON)
                .header(HEADER_KEY, HEADER_VALUE)
                .entity(new ErrorDto().reason(NULL_POINTER_ERROR_MESSAGE))
                .build();
    }

    /**
     * Maps the response to a NullPointerException
     * @param response {@link Response} containing a {@link NullPointerException#getMessage() message}
     * @return an instance of NullPointerException with a message, or null if the response does not match
     */
    @Override
    public NullPointerException fromResponse(Response response) {
        // Only a 500 with this header matches, so other server errors are not mistaken for a
        // NullPointerException.
        if (ResponseMapperUtil.validation(response, HEADER_KEY, HEADER_VALUE, Response.Status.INTERNAL_SERVER_ERROR)) {
            ErrorDto errorDto = ResponseMapperUtil.convertEntity(response, ErrorDto.class);
            // Falls back to "N/A" when the body cannot be read.
            return new NullPointerException(errorDto != null ? errorDto.getReason() : "N/A");
        } else {
            return null;
        }
    }

}
