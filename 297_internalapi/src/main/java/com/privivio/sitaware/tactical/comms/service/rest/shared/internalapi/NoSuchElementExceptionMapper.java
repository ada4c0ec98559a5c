package com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi;

import java.util.NoSuchElementException;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.cxf.jaxrs.client.ResponseExceptionMapper;
import org.osgi.service.component.annotations.Component;

/**
 * Carries a NoSuchElementException across REST as a 404 whose body holds the message, and rebuilds
 * it on the client side.
 */
@Component(
        immediate = true,
        property = {
                "org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.service.rest.shared" +
                        ".internalapi.NoSuchElementExceptionMapper"
        }
)
public class NoSuchElementExceptionMapper implements javax.ws.rs.ext.ExceptionMapper<NoSuchElementException>,
        ResponseExceptionMapper<NoSuchElementException> {
    // Marks the 404 as produced by this mapper, so a plain not-found response from elsewhere is
    // not turned into this exception.
    private static final String HEADER_KEY = "NoSuchElement-Mapper";
    private static final String HEADER_VALUE = Boolean.TRUE.toString();


    /**
     * Maps an exception to a response that can be then returned to the caller by CXF
     *
     * @param exception - the exception to be mapped
     * @return Response containing the exception body and a flag identifying the original exception type in the headers.
     */
    @Override
    public Response toResponse(NoSuchElementException exception) {
        return Response.status(Response.Status.NOT_FOUND).header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON)
                .header(HEADER_KEY, HEADER_VALUE).entity(new ErrorDto()
                        .reason(exception.getMessage())).build();
    }

    /**
     * Maps the response to a NoSuchElementException
     * @param response {@link Response} containing a {@link NoSuchElementException#getMessage() message}
     * @return an instance of NoSuchElementException, or null if the response does not match
     */
    @Override
    public NoSuchElementException fromResponse(Response response) {
        // Status and header must both match; otherwise null lets other mappers try.
        if (ResponseMapperUtil.validation(response, HEADER_KEY, HEADER_VALUE, Response.Status.NOT_FOUND)) {
            ErrorDto errorDto = ResponseMapperUtil.convertEntity(response, ErrorDto.class);
            // Falls back to "N/A" when the body cannot be read.
            return new NoSuchElementException(errorDto != null ? errorDto.getReason() : "N/A");
        } else {
            return null;
        }
    }
}
