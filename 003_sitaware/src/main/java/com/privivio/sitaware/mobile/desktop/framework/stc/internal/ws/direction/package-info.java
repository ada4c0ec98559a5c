/**
 * Default XML namespace JAXB applies to the types in this package; it must match the namespace the
 * direction service uses.
 */
@XmlSchema(namespace = "http://direction.server.frontline.sitaware.privivio.com")
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.direction;

import javax.xml.bind.annotation.XmlSchema;
