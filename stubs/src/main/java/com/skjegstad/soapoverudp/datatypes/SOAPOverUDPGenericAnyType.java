package com.skjegstad.soapoverudp.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for java-ws-discovery's SOAP-over-UDP "any" content (not served by any registry), as 079_wsdiscovery
 * reads it: the child elements of a WS-Addressing ReferenceParameters element.
 */
public class SOAPOverUDPGenericAnyType {

    private final List<Object> any = new ArrayList<>();

    /**
     * @return the live list of content: org.w3c.dom.Element for received content, JAXBElement for local content
     */
    public List<Object> getAny() {
        return any;
    }
}
