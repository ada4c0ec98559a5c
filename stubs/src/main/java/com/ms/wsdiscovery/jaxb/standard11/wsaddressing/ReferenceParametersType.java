package com.ms.wsdiscovery.jaxb.standard11.wsaddressing;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for java-ws-discovery's WS-Addressing 1.0 ReferenceParametersType (not served by any registry): its
 * content, as javax.xml.bind.JAXBElement or org.w3c.dom.Element objects.
 */
public class ReferenceParametersType {

    private final List<Object> any = new ArrayList<>();

    public List<Object> getAny() {
        return any;
    }
}
