/**
 * Registers the tns and xs prefixes for two messaging schema namespaces and makes JAXB
 * namespace-qualify the elements of this package.
 */
@XmlSchema(xmlns = {@XmlNs(prefix = "tns", namespaceURI = "http://schemas.privivio.com/2011/products/messaging-definition-v1"),
        @XmlNs(prefix = "xs", namespaceURI = "http://schemas.privivio.com/2011/products/messaging-definition-v2")}, elementFormDefault = XmlNsForm.QUALIFIED)
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.messaging;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
