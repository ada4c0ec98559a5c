/*
 * Turns the network configuration service's XML body into one of two JAXB-mapped types by
 * inspecting it first. JAX-RS asks isReadable, then calls readFrom. readFrom parses the stream
 * into a DOM, reads the status text, picks a class, and unmarshals the same DOM, so the stream is
 * read only once.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.networkconfiguration;

import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.ErrorResponse;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Response;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.SuccessResponse;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Reads the XML response of the network configuration service. Both response kinds share the root
 * element "response"; a negative status marks an {@link ErrorResponse}, any other a {@link SuccessResponse}.
 */
class NetworkResponseReader implements MessageBodyReader<Response> {

    @Override
    public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Exact class match: a request for SuccessResponse or ErrorResponse directly is not
        // handled here.
        return Response.class.equals(type);
    }

    @Override
    public Response readFrom(Class<Response> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, String> httpHeaders, InputStream entityStream) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            // The parser rejects any document containing a DOCTYPE declaration. The resulting
            // SAXException is wrapped below.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = factory.newDocumentBuilder().parse(entityStream);
            // Takes the first status element anywhere under the root. If there is none, item(0) is
            // null and the resulting NullPointerException is caught below.
            String status = document.getDocumentElement().getElementsByTagName("status").item(0).getTextContent();
            // For example, " -2 " trims to -2 and picks ErrorResponse; "0" or "5" picks
            // SuccessResponse; "ok" throws NumberFormatException.
            Class<? extends Response> responseType = Integer.parseInt(status.trim()) < 0 ? ErrorResponse.class : SuccessResponse.class;
            // Unmarshalling with a declared type binds the root to that class whatever its name,
            // and returns a JAXBElement, hence getValue.
            return JAXBContext.newInstance(responseType).createUnmarshaller().unmarshal(document, responseType).getValue();
        } catch (JAXBException | ParserConfigurationException | SAXException | NullPointerException | NumberFormatException e) {
            throw new WebApplicationException("Unreadable network configuration response", e);
        }
    }
}
