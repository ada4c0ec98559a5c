/*
 * Holds the three prefix and URI pairs shared by the mappers: env for the SOAP envelope, wsa for
 * the addressing header elements, and wsd for the discovery Probe element.
 */
package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.mapper;

import com.privivio.sitaware.framework.utility.xml.XmlNamespace;

/** Namespaces used by the xml mappers */
class Namespaces {
    /**
     * Only holds constants, so it is never instantiated.
     */
    private Namespaces() {}

    static final XmlNamespace NS_SOAP = new XmlNamespace("env", "http://www.w3.org/2003/05/soap-envelope");
    static final XmlNamespace W3_WSA = new XmlNamespace("wsa", "http://www.w3.org/2005/08/addressing");
    static final XmlNamespace WS_WSD = new XmlNamespace("wsd", "http://docs.oasis-open.org/ws-dd/ns/discovery/2009/01");
}
