/**
 * Puts every JAXB-mapped XML element of this package in one namespace, with local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://test.bm.sitaware.privivio.com/routing-file-holder", elementFormDefault = XmlNsForm.QUALIFIED)
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.fileholder;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
