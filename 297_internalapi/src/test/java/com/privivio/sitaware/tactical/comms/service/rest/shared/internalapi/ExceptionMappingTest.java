/*
 * Tests how exceptions travel through the mappers of this package. A server-side mapper turns an
 * exception into a response, and received() puts that response into the form a client gets. The
 * client-side ExceptionMapper is built from mapper class names and a class loader, and turns a
 * REMOTE ServiceException back into the exception. A second test checks that a failure the client
 * mapper cannot match is rethrown unchanged. A third test reads each mapper's component descriptor
 * from the class path.
 */
package com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.osgi.framework.ServiceException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class ExceptionMappingTest {

    /**
     * These are the four mappers under test; the first test gives all their class names to the
     * client mapper, and the descriptor test loops over each one.
     */
    private static final List<Class<?>> MAPPERS = Arrays.asList(IllegalArgumentExceptionMapper.class,
            IllegalStateExceptionMapper.class, NoSuchElementExceptionMapper.class, NullPointerExceptionMapper.class);

    /**
     * The response as the client receives it: the entity written as JSON, read back as a stream.
     */
    private static Response received(Response sent) throws Exception {
        // Jackson writes the entity to bytes, so the client mapper sees a stream, as it would over
        // the wire, and not the entity object.
        byte[] body = new ObjectMapper().writeValueAsBytes(sent.getEntity());
        Response.ResponseBuilder builder = Response.status(sent.getStatus()).entity(new ByteArrayInputStream(body));
        // Each header value is copied, so anything the server-side mapper set in the headers also
        // reaches the client mapper.
        sent.getStringHeaders().forEach((name, values) -> values.forEach(value -> builder.header(name, value)));
        return builder.build();
    }

    private static ServiceException remoteFailure(Response response) {
        // The response goes inside a WebApplicationException, which becomes the cause of a REMOTE
        // ServiceException; that is the input mapServiceException is given.
        return new ServiceException("remote call failed", ServiceException.REMOTE, new WebApplicationException(response));
    }

    @Test
    void anExceptionThrownOnTheServerIsThrownAgainOnTheClient() throws Exception {
        Response sent = new NoSuchElementExceptionMapper().toResponse(new NoSuchElementException("no mission Z"));
        ExceptionMapper clientMapper = new ExceptionMapper(MAPPERS.stream().map(Class::getName).toArray(String[]::new),
                getClass().getClassLoader());

        NoSuchElementException thrown = assertThrows(NoSuchElementException.class,
                () -> clientMapper.mapServiceException(remoteFailure(received(sent))));
        // The message has to survive the trip through the serialized body.
        assertEquals("no mission Z", thrown.getMessage());
    }

    @Test
    void aResponseNoMapperMarkedIsRethrownAsItCame() {
        // Only IllegalStateExceptionMapper is known here, and the response below has status 409,
        // no headers and an empty JSON object as its body.
        ExceptionMapper clientMapper = new ExceptionMapper(new String[]{IllegalStateExceptionMapper.class.getName()},
                getClass().getClassLoader());
        ServiceException failure = remoteFailure(Response.status(Response.Status.CONFLICT)
                .entity(new ByteArrayInputStream("{}".getBytes())).build());

        // assertSame proves that the very ServiceException instance is rethrown, not a new
        // exception wrapping it.
        assertSame(failure, assertThrows(ServiceException.class, () -> clientMapper.mapServiceException(failure)));
    }

    @Test
    void eachMapperIsADeclarativeServicesComponentProvidingBothMapperInterfaces() throws Exception {
        for (Class<?> mapper : MAPPERS) {
            Document descriptor;
            // Each mapper needs its descriptor at OSGI-INF/ followed by its fully qualified class
            // name and .xml on the class path.
            try (InputStream xml = getClass().getClassLoader().getResourceAsStream("OSGI-INF/" + mapper.getName() + ".xml")) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                descriptor = factory.newDocumentBuilder().parse(xml);
            }
            Element implementation = (Element) descriptor.getElementsByTagName("implementation").item(0);
            assertEquals(mapper.getName(), implementation.getAttribute("class"));
            NodeList provided = descriptor.getElementsByTagName("provide");
            // There must be exactly two provide elements, and each interface they name must be one
            // the mapper class implements.
            assertEquals(2, provided.getLength());
            for (int i = 0; i < provided.getLength(); i++) {
                String service = ((Element) provided.item(i)).getAttribute("interface");
                assertTrue(Class.forName(service).isAssignableFrom(mapper), mapper + " provides " + service);
            }
            // The first property element must carry the mapper's class name as its value.
            Element intent = (Element) descriptor.getElementsByTagName("property").item(0);
            assertEquals(mapper.getName(), intent.getAttribute("value"));
        }
    }
}
