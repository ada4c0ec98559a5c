package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception;

import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.ResponseMapperUtil;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ErrorDto;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.apache.cxf.jaxrs.client.ResponseExceptionMapper;
import org.osgi.service.component.annotations.Component;

/**
 * An exception mapper used to convert an {@link SymbolNotFoundException} instance to an HTTP 404 Not Found
 * response with a human-readable message.
 */
@Component(property = {"org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.service.v2.sit.rest" +
        ".model.internalapi.exception.SymbolNotFoundMapper"}, immediate = true)
public class SymbolNotFoundMapper implements
        ExceptionMapper<SymbolNotFoundException>, ResponseExceptionMapper<SymbolNotFoundException> {

    // Marker header set by toResponse and checked, with the 404 status, in fromResponse; both
    // sides must agree on key and value.
    private static final String HEADER_KEY = "SymbolNotFound-Mapper";
    private static final String HEADER_VALUE = Boolean.TRUE.toString();

    /**
     * {@inheritDoc}
     * Converts a {@link SymbolNotFoundException} instance to an HTTP 404 Not Found
     * response with a human-readable message.
     *
     * @param exception the exception that was thrown
     * @return the response that the client will receive
     * @see ExceptionMapper#toResponse(Throwable)
     */
    @Override
    public Response toResponse(SymbolNotFoundException exception) {
        // 404 rather than 400, so fromResponse must check NOT_FOUND; the other mappers in this
        // package use BAD_REQUEST.
        return Response
                .status(Response.Status.NOT_FOUND)
                .header(HEADER_KEY, HEADER_VALUE)
                .entity(new ErrorDto()
                        .reason(exception.getMessage()))
                .build();
    }

    /**
     * {@inheritDoc}
     * Converts a HTTP response (404, Not Found) to {@link SymbolNotFoundException} instance
     * with a human-readable message.
     *
     * @see ResponseExceptionMapper#fromResponse(Response)
     */
    @Override
    public SymbolNotFoundException fromResponse(Response response) {
        if (ResponseMapperUtil.validation(response, HEADER_KEY, HEADER_VALUE, Response.Status.NOT_FOUND)) {
            ErrorDto dto = ResponseMapperUtil.convertEntity(response, ErrorDto.class);
            // Without a readable dto the message becomes "N/A"; the id survives only inside the
            // reason text.
            return new SymbolNotFoundException(dto != null ? dto.getReason() : "N/A");
        }
        // Null when validation fails, so no SymbolNotFoundException is raised for that response.
        return null;
    }
}
