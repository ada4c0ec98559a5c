/**
 * Puts the JAXB-mapped classes of this package in the GPX namespace, with namespace-qualified
 * elements.
 */
@XmlSchema(namespace = "http://www.topografix.com/GPX/1/1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.privivio.sitaware.bm.symbollibrary.gpx.dom;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
