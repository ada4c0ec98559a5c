/**
 * Sets the default XML namespace for JAXB-mapped types in this package.
 */
@XmlSchema(namespace = "http://communication.server.frontline.sitaware.privivio.com")
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.communicationservice;

import javax.xml.bind.annotation.XmlSchema;
