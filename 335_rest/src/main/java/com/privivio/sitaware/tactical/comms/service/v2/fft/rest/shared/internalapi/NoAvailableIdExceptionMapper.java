/*
 * Turns NoAvailableIdException into an HTTP 409 JSON response whose ErrorDto carries the exception
 * message, and on the client side turns such a response back into the exception. toResponse adds a
 * marker header that fromResponse requires, so the constant pair ties the two directions together.
 * It is an immediate OSGi component with a CXF DOSGi intent name property.
 */
package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi;

import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.ErrorDto;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.ResponseMapperUtil;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.cxf.jaxrs.client.ResponseExceptionMapper;
import org.osgi.service.component.annotations.Component;

/**
 * Maps NoAvailableIdException to CONFLICT with an ErrorDto body, and such a response back to the exception.
 */
@Component(
        immediate = true,
        property = {
                "org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi.NoAvailableIdExceptionMapper"
        }
)
public class NoAvailableIdExceptionMapper implements javax.ws.rs.ext.ExceptionMapper<NoAvailableIdException>,
        ResponseExceptionMapper<NoAvailableIdException> {

    // This marker header lets fromResponse recognise 409 responses that this mapper wrote.
    private static final String HEADER_KEY = "NoAvailableId-Mapper";
    private static final String HEADER_VALUE = Boolean.TRUE.toString();

    @Override
    public Response toResponse(NoAvailableIdException exception) {
        // A null exception message gives a null reason in the body.
        return Response.status(Response.Status.CONFLICT).header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON)
                .header(HEADER_KEY, HEADER_VALUE).entity(new ErrorDto()
                        .reason(exception.getMessage())).build();
    }

    @Override
    public NoAvailableIdException fromResponse(Response response) {
        // ResponseMapperUtil.validation gets the header pair and CONFLICT, so both must match what
        // toResponse wrote.
        if (ResponseMapperUtil.validation(response, HEADER_KEY, HEADER_VALUE, Response.Status.CONFLICT)) {
            ErrorDto errorDto = ResponseMapperUtil.convertEntity(response, ErrorDto.class);
            // If convertEntity yields no ErrorDto, the message is N/A.
            return NoAvailableIdException.create(errorDto != null ? errorDto.getReason() : "N/A");
        } else {
            // Returning null means this mapper produces no exception for responses it does not
            // recognise.
            return null;
        }
    }
}
