package com.ms.wsdiscovery.jaxb.standard11.wsaddressing;

/**
 * Stand-in for java-ws-discovery's WS-Addressing 1.0 EndpointReferenceType (not served by any registry): an
 * address and its reference parameters.
 */
public class EndpointReferenceType {

    private AttributedURIType address;
    private ReferenceParametersType referenceParameters;

    public AttributedURIType getAddress() {
        return address;
    }

    public void setAddress(AttributedURIType address) {
        this.address = address;
    }

    public ReferenceParametersType getReferenceParameters() {
        return referenceParameters;
    }

    public void setReferenceParameters(ReferenceParametersType referenceParameters) {
        this.referenceParameters = referenceParameters;
    }
}
