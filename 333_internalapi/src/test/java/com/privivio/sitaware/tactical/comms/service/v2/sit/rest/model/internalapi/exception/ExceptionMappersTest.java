/*
 * Instantiates each exception mapper named by its OSGi component descriptor, sends an exception
 * through the mapper's server half and then its client half, and checks that the same exception
 * type and message come back. roundTrip imitates the wire: it keeps the response status and
 * headers and replaces the entity with its JSON bytes. createFromDescriptor reads the
 * implementation class name from the descriptor XML on the classpath. A second test checks that a
 * mapper returns null for a response carrying another mapper's marker header.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.v2.sit.InvalidSymbol;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.InvalidSymbolDto;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.cxf.jaxrs.client.ResponseExceptionMapper;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * Each mapper, created from its Declarative Services descriptor as SCR does, turns its exception
 * into an error response on the server, and the client turns that response back into the same
 * exception.
 */
class ExceptionMappersTest {

    /**
     * Uses default settings with no modules, so every entity that toResponse produces must
     * serialize with a plain ObjectMapper.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Test
    void exceptionsCrossTheWire() throws Exception {
        // The Id "abc" must reappear, quoted, in the client-side message.
        Throwable notFound = roundTrip("SymbolNotFoundMapper", SymbolNotFoundException.create("abc"));
        assertEquals("Symbol with Id \"abc\" was not found.", assertInstanceOf(SymbolNotFoundException.class, notFound).getMessage());

        // The message names the simple class name, "String", not "java.lang.String", so the format
        // must survive the round trip.
        Throwable location = roundTrip("LocationExceptionMapper", LocationException.create(String.class));
        assertEquals("Location type \"String\" is not supported", assertInstanceOf(LocationException.class, location).getMessage());

        // The exception wraps one invalid symbol, with Id(1, 2) and reason "no location", inside a
        // DTO that must cross as JSON.
        Throwable invalid = roundTrip("InvalidSymbolsMapper", InvalidSymbolsException.create(
                Collections.singletonList(new InvalidSymbol(new Id(1, 2), "no location")), "invalid symbols"));
        InvalidSymbolsException invalidSymbols = assertInstanceOf(InvalidSymbolsException.class, invalid);
        assertEquals("invalid symbols", invalidSymbols.getMessage());
        InvalidSymbolDto symbol = invalidSymbols.getInvalidSymbolErrorDto().getInvalidSymbols().get(0);
        // Expects Id(1, 2) to arrive as new UUID(1, 2), with the Id's first value as the most
        // significant bits and its second as the least significant bits.
        assertEquals(new UUID(1, 2), symbol.getSymbol());
        assertEquals("no location", symbol.getReason());
    }

    @Test
    void responseOfAnotherMapperIsLeftAlone() throws Exception {
        ResponseExceptionMapper<?> mapper = (ResponseExceptionMapper<?>) createFromDescriptor("SymbolNotFoundMapper");

        // The status is 404, but the "Location-Mapper" header marks the response as another
        // mapper's. fromResponse must return null rather than build a SymbolNotFoundException.
        assertNull(mapper.fromResponse(Response.status(Response.Status.NOT_FOUND)
                .header("Location-Mapper", "true").entity(new ByteArrayInputStream("{}".getBytes())).build()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Throwable roundTrip(String mapperName, Throwable exception) throws Exception {
        Object mapper = createFromDescriptor(mapperName);
        // Raw casts: the same object must implement both ExceptionMapper and
        // ResponseExceptionMapper. Otherwise the later cast throws ClassCastException and the test
        // fails.
        Response sent = ((ExceptionMapper) mapper).toResponse(exception);

        // The entity becomes an input stream of its JSON bytes, the form in which fromResponse
        // would read a body from the network.
        Response.ResponseBuilder received = Response.status(sent.getStatus())
                .entity(new ByteArrayInputStream(MAPPER.writeValueAsBytes(sent.getEntity())));
        // Copies every value of every header, repeated ones included, so marker headers reach
        // fromResponse unchanged.
        sent.getMetadata().forEach((key, values) -> values.forEach(value -> received.header(key, value)));
        return ((ResponseExceptionMapper<?>) mapper).fromResponse(received.build());
    }

    private static Object createFromDescriptor(String mapperName) throws Exception {
        String name = ExceptionMappersTest.class.getPackage().getName() + "." + mapperName;
        // The descriptor file is named after the mapper's fully qualified class name.
        // try-with-resources closes the stream even if parsing fails.
        try (InputStream descriptor = ExceptionMappersTest.class.getResourceAsStream("/OSGI-INF/" + name + ".xml")) {
            Element implementation = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(descriptor)
                    .getElementsByTagName("implementation").item(0);
            // Takes the class attribute of the first implementation element. The class needs a
            // no-argument constructor the test can reach, or newInstance throws.
            return Class.forName(implementation.getAttribute("class")).getDeclaredConstructor().newInstance();
        }
    }
}
