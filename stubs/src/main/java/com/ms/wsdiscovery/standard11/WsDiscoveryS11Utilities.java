package com.ms.wsdiscovery.standard11;

import com.ms.wsdiscovery.jaxb.standard11.wsaddressing.EndpointReferenceType;
import com.skjegstad.soapoverudp.datatypes.SOAPOverUDPEndpointReferenceType;
import com.skjegstad.soapoverudp.datatypes.SOAPOverUDPGenericAnyType;

import java.net.URI;

/**
 * Stand-in for java-ws-discovery's WS-Discovery 1.1 utilities (not served by any registry), as far as
 * 079_wsdiscovery calls them.
 */
public final class WsDiscoveryS11Utilities {

    private WsDiscoveryS11Utilities() {
    }

    /**
     * Converts a WS-Addressing endpoint reference to the transport's form, keeping its address and parameters.
     */
    public static SOAPOverUDPEndpointReferenceType createSOAPOverUDPEndpointReferenceType(EndpointReferenceType epr) {
        SOAPOverUDPGenericAnyType parameters = null;
        if (epr.getReferenceParameters() != null) {
            parameters = new SOAPOverUDPGenericAnyType();
            parameters.getAny().addAll(epr.getReferenceParameters().getAny());
        }
        return new SOAPOverUDPEndpointReferenceType(URI.create(epr.getAddress().getValue()), parameters);
    }
}
