package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.ResponseMapperUtil;
import com.privivio.sitaware.tactical.comms.service.v2.sit.InvalidSymbol;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.InvalidSymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.InvalidSymbolErrorDto;

import java.util.ArrayList;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.apache.cxf.jaxrs.client.ResponseExceptionMapper;
import org.osgi.service.component.annotations.Component;

/**
 * An exception mapper used to convert an {@link InvalidSymbolsException} instance to an HTTP 400 Bad Request
 * response with one to many invalid symbol ids and their respective reason.
 */
@Component(property = {"org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.service.v2.sit.rest" +
        ".model.internalapi.exception.InvalidSymbolsMapper"}, immediate = true)
public class InvalidSymbolsMapper implements
        ExceptionMapper<InvalidSymbolsException>, ResponseExceptionMapper<InvalidSymbolsException> {
    // Marker header set by toResponse and passed with the status to validation in fromResponse;
    // both sides must use the same key and value.
    private static final String HEADER_KEY = "InvalidSymbols-Mapper";
    private static final String HEADER_VALUE = Boolean.TRUE.toString();

    /**
     * {@inheritDoc}
     * Converts a HTTP response (400, Bad Request) to {@link InvalidSymbolsException} instance
     */
    @Override
    public InvalidSymbolsException fromResponse(Response response) {

        if (ResponseMapperUtil.validation(response, HEADER_KEY, HEADER_VALUE, Response.Status.BAD_REQUEST)) {
            InvalidSymbolErrorDto dto = ResponseMapperUtil
                    .convertEntity(response, InvalidSymbolErrorDto.class);
            // The reason falls back to "N/A" when no dto could be read; the dto is kept as is, so
            // getInvalidSymbols stays empty.
            return InvalidSymbolsException.create(dto, dto != null ? dto.getReason() : "N/A");

        }
        return null;
    }

    /**
     * Converts a {@link InvalidSymbolsException} instance to an HTTP 400 Bad Request response with one
     * to many symbol ids and their respective reason
     *
     * @param exception the exception that was thrown
     * @return the response that the client will receive
     */
    @Override
    public Response toResponse(InvalidSymbolsException exception) {
        // The list is set before the loop, so an empty collection still gives a 400 with an empty
        // list and the exception message as reason.
        InvalidSymbolErrorDto invalidSymbolErrorDto = new InvalidSymbolErrorDto();
        invalidSymbolErrorDto.setInvalidSymbols(new ArrayList<>());
        invalidSymbolErrorDto.setReason(exception.getMessage());

        // Only the symbol collection is read, so an exception created from an error dto answers
        // with an empty list.
        for (InvalidSymbol invalidSymbol : exception.getInvalidSymbols()) {
            InvalidSymbolDto invalidSymbolDto = new InvalidSymbolDto();
            invalidSymbolDto.setSymbol(SymbolUtils.convertToUUID(invalidSymbol.getId()));
            invalidSymbolDto.setReason(invalidSymbol.getReason());
            invalidSymbolErrorDto.getInvalidSymbols().add(invalidSymbolDto);
        }

        return Response
                .status(Response.Status.BAD_REQUEST)
                .header(HEADER_KEY, HEADER_VALUE)
                .entity(invalidSymbolErrorDto)
                .build();
    }
}
