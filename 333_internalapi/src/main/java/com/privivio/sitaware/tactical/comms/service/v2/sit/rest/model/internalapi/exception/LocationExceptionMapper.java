package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception;

import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.ResponseMapperUtil;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ErrorDto;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.apache.cxf.jaxrs.client.ResponseExceptionMapper;
import org.osgi.service.component.annotations.Component;

/**
 * An exception mapper used to convert an {@link LocationException} instance to an HTTP 400 Bad Request with a
 * human-readable message.
 */
@Component(property = {"org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.service.v2.sit.rest" +
        ".model.internalapi.exception.LocationExceptionMapper"}, immediate = true)
public class LocationExceptionMapper implements
        ExceptionMapper<LocationException>, ResponseExceptionMapper<LocationException> {

    // Marker header written by toResponse and checked with the 400 status in fromResponse; it must
    // match on both sides.
    private static final String HEADER_KEY = "Location-Mapper";
    private static final String HEADER_VALUE = Boolean.TRUE.toString();

    /**
     * {@inheritDoc}
     * Converts an HTTP response (400, Bad Request) to {@link LocationException} instance
     *
     * @see ResponseExceptionMapper#fromResponse(Response)
     */
    @Override
    public LocationException fromResponse(Response response) {
        if (ResponseMapperUtil.validation(response, HEADER_KEY, HEADER_VALUE, Response.Status.BAD_REQUEST)) {
            ErrorDto dto = ResponseMapperUtil.convertEntity(response, ErrorDto.class);
            // Only the reason survives the round trip; without a readable dto the message becomes
            // "N/A".
            return new LocationException(dto != null ? dto.getReason() : "N/A");
        }
        // Null when validation fails; no LocationException is raised for that response.
        return null;
    }

    /**
     * Converts a {@link LocationException} instance to an HTTP 400 Bad Request with a human-readable message.
     *
     * @param exception the exception that was thrown
     * @return the response that the client will receive
     */
    @Override
    public Response toResponse(LocationException exception) {
        // The entity carries the exception message as reason, which fromResponse reads back on the
        // client.
        return Response
                .status(Response.Status.BAD_REQUEST)
                .header(HEADER_KEY, HEADER_VALUE)
                .entity(new ErrorDto()
                        .reason(exception.getMessage())).build();
    }
}
