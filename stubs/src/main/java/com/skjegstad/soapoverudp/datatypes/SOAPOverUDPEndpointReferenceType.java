package com.skjegstad.soapoverudp.datatypes;

import java.net.URI;

/**
 * Stand-in for java-ws-discovery's SOAP-over-UDP endpoint reference (not served by any registry), as
 * 079_wsdiscovery reads it: a WS-Addressing address and its reference parameters.
 */
public class SOAPOverUDPEndpointReferenceType {

    private final URI address;
    private final SOAPOverUDPGenericAnyType referenceParameters;

    public SOAPOverUDPEndpointReferenceType(URI address, SOAPOverUDPGenericAnyType referenceParameters) {
        this.address = address;
        this.referenceParameters = referenceParameters;
    }

    public URI getAddress() {
        return address;
    }

    /**
     * @return the reference parameters, or null if there are none
     */
    public SOAPOverUDPGenericAnyType getReferenceParameters() {
        return referenceParameters;
    }
}
