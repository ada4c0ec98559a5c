package com.ms.wsdiscovery.servicedirectory;

import com.skjegstad.soapoverudp.datatypes.SOAPOverUDPEndpointReferenceType;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * Stand-in for java-ws-discovery's WsDiscoveryService (not served by any registry): a service as WS-Discovery
 * describes it. Two services are the same service when their endpoint addresses are equal.
 */
public class WsDiscoveryService {

    private final SOAPOverUDPEndpointReferenceType endpointReference;
    private final List<QName> portTypes;
    private final List<String> xAddrs;
    private final long metadataVersion;

    /**
     * @param scopes not used by this stand-in, which matches probes by type only
     */
    public WsDiscoveryService(SOAPOverUDPEndpointReferenceType endpointReference, List<QName> portTypes,
            List<URI> scopes, List<String> xAddrs, long metadataVersion) {
        this.endpointReference = endpointReference;
        this.portTypes = portTypes != null ? portTypes : new ArrayList<>();
        this.xAddrs = xAddrs != null ? xAddrs : new ArrayList<>();
        this.metadataVersion = metadataVersion;
    }

    public SOAPOverUDPEndpointReferenceType getEndpointReference() {
        return endpointReference;
    }

    public List<QName> getPortTypes() {
        return portTypes;
    }

    public List<String> getXAddrs() {
        return xAddrs;
    }

    public long getMetadataVersion() {
        return metadataVersion;
    }

    String getAddressText() {
        return String.valueOf(endpointReference.getAddress());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WsDiscoveryService && getAddressText().equals(((WsDiscoveryService) o).getAddressText());
    }

    @Override
    public int hashCode() {
        return getAddressText().hashCode();
    }

    @Override
    public String toString() {
        return "WsDiscoveryService{" + getAddressText() + ", types=" + portTypes + ", xAddrs=" + xAddrs + "}";
    }
}
