package com.ms.wsdiscovery.jaxb.standard11.wsaddressing;

/**
 * Stand-in for java-ws-discovery's WS-Addressing 1.0 AttributedURIType (not served by any registry): a URI text.
 */
public class AttributedURIType {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
